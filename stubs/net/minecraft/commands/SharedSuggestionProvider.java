// Stand-in for Minecraft's SharedSuggestionProvider: only what this mod calls.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Iterable<String> values, SuggestionsBuilder builder) {
        // All values suggested; Minecraft filters by input.
        values.forEach(builder::suggest);
        return builder.buildFuture();
    }
}
