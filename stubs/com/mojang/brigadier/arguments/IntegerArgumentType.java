// Stand-in for Brigadier's IntegerArgumentType: only what this mod calls.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;
    private final int max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    /**
     * Integer.parseInt accepts a leading plus sign such as +5, which Brigadier's number reader
     * does not.
     */
    public Integer parse(String word) throws CommandSyntaxException {
        String problem;
        try {
            int value = Integer.parseInt(word);
            if (value >= min && value <= max) {
                return value;
            }
            problem = "Integer must not be " + (value < min ? "less than " + min : "more than " + max)
                    + ", found " + value;
        } catch (NumberFormatException e) {
            problem = "Expected integer";
        }
        throw new CommandSyntaxException(new LiteralMessage(problem));
    }
}
