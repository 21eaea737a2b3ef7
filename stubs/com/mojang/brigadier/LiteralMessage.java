// Stand-in for Brigadier's LiteralMessage: a plain-text Message.
package com.mojang.brigadier;

public record LiteralMessage(String text) implements Message {
    public String getString() {
        return text;
    }
}
