// Stand-in for Minecraft's LootPool: rolls, a chance condition and item entries.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;

public final class LootPool {
    public static Builder lootPool() {
        return new Builder();
    }

    public static class Builder {
        private ToIntFunction<RandomSource> rolls = random -> 1;
        private final List<LootItemRandomChanceCondition> conditions = new ArrayList<>();
        private final List<LootItem> entries = new ArrayList<>();

        public Builder setRolls(ToIntFunction<RandomSource> rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder when(LootItemRandomChanceCondition condition) {
            conditions.add(condition);
            return this;
        }

        public Builder add(LootItem entry) {
            entries.add(entry);
            return this;
        }

        /**
         * The builder is rolled directly, with no built LootPool. Each roll picks an entry with
         * equal odds, since entries carry no weights here.
         */
        void roll(RandomSource random, List<ItemStack> out) {
            if (entries.isEmpty() || !conditions.stream().allMatch(condition -> condition.test(random))) {
                return;
            }
            for (int i = rolls.applyAsInt(random); i > 0; i--) {
                out.add(entries.get(random.nextInt(entries.size())).create(random));
            }
        }
    }
}
