// Stand-in for Brigadier's RequiredArgumentBuilder: only what this mod calls.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;
    private SuggestionProvider<S> suggestions;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Only stores the provider; nothing in this stub ever asks it for suggestions.
     */
    public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
        this.suggestions = provider;
        return this;
    }

    public String getName() {
        return name;
    }

    public ArgumentType<T> getType() {
        return type;
    }
}
