// Stand-in for Brigadier's LiteralArgumentBuilder: only what this mod calls.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public String getLiteral() {
        return literal;
    }
}
