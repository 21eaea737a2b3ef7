// Stand-in for Brigadier's CommandDispatcher: only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Returns nothing here, while Brigadier's register builds the node and returns it; a second
     * root with the same literal is kept beside the first rather than merged, and execute takes
     * the first match.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        ArgumentBuilder<S, ?> node = null;
        // Strips a leading slash, which Brigadier's dispatcher leaves to its caller.
        for (String word : input.replaceFirst("^/", "").trim().split(" +")) {
            List<ArgumentBuilder<S, ?>> children = node == null ? roots : node.getChildren();
            ArgumentBuilder<S, ?> next = children.stream()
                    .filter(c -> c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(word))
                    .filter(c -> c.canUse(source))
                    .findFirst().orElse(null);
            CommandSyntaxException failure = null;
            for (int i = 0; next == null && i < children.size(); i++) {
                ArgumentBuilder<S, ?> child = children.get(i);
                if (child instanceof RequiredArgumentBuilder<?, ?> arg && child.canUse(source)) {
                    try {
                        args.put(arg.getName(), arg.getType().parse(word));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        failure = e;
                    }
                }
            }
            if (next == null) {
                throw node == null ? error(UNKNOWN)
                        : failure != null ? failure : error("Incorrect argument for command");
            }
            node = next;
        }
        if (node == null || node.getCommand() == null) {
            throw error(UNKNOWN);
        }
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    private static CommandSyntaxException error(String text) {
        return new CommandSyntaxException(new LiteralMessage(text));
    }
}
