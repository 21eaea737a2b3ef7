// Stand-in for Minecraft's SetItemCountFunction.
package net.minecraft.world.level.storage.loot.functions;

import java.util.function.ToIntFunction;

import net.minecraft.util.RandomSource;

/**
 * Only replaces the count; there is no adding mode.
 */
public record SetItemCountFunction(ToIntFunction<RandomSource> count) {
    public static SetItemCountFunction setCount(ToIntFunction<RandomSource> count) {
        return new SetItemCountFunction(count);
    }
}
