// Stand-in for Minecraft's ContextIntProviders: whole numbers sampled with a random.
package net.minecraft.world.level.storage.loot.providers.number.ints;

import java.util.function.ToIntFunction;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public final class ContextIntProviders {
    public static ToIntFunction<RandomSource> exactly(int value) {
        return random -> value;
    }

    public static ToIntFunction<RandomSource> between(int min, int max) {
        return random -> Mth.randomBetweenInclusive(random, min, max);
    }
}
