// Stand-in for Minecraft's LootTable: pools rolled with a random.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public record LootTable(List<LootPool.Builder> pools) {
    public static Builder lootTable() {
        return new Builder();
    }

    /**
     * Takes only a random, with no loot context or parameters as Minecraft's table needs.
     */
    public List<ItemStack> roll(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        pools.forEach(pool -> pool.roll(random, items));
        return items;
    }

    public static class Builder {
        private final List<LootPool.Builder> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool);
            return this;
        }

        public LootTable build() {
            return new LootTable(List.copyOf(pools));
        }
    }
}
