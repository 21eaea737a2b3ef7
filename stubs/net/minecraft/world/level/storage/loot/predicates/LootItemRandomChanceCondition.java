// Stand-in for Minecraft's LootItemRandomChanceCondition.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.util.RandomSource;

public record LootItemRandomChanceCondition(float chance) {
    public static LootItemRandomChanceCondition randomChance(float chance) {
        return new LootItemRandomChanceCondition(chance);
    }

    /**
     * Tests a bare random instead of a loot context.
     */
    public boolean test(RandomSource random) {
        return random.nextFloat() < chance;
    }
}
