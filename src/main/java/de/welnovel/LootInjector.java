/*
 * Adds extra pools of wheel items to selected vanilla chest loot tables through Fabric's
 * loot-table modify event. The callback first checks the table source and the chestLoot config,
 * then picks pools according to which set contains the table key. Common chests get the basic and
 * iron wheels, and treasure chests get the gold and diamond wheels. Bastion and end-city treasure
 * additionally get the netherite wheel.
 */
package de.welnovel;

import java.util.Set;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/**
 * Mischt Räder in eingebaute Vanilla-Truhen:
 * <ul>
 *     <li>allgegenwärtig (Dungeon, Mineshaft, Dörfer, Pyramiden, …) → Glücksrad und Eisen</li>
 *     <li>selten (Bastion, End-Stadt, Alte Stadt, Mansion) → Gold und Diamant, teils Netherit</li>
 * </ul>
 * Ausgeschaltet wird über {@code chestLoot=false} in der Config.
 */
final class LootInjector {

    private static final Set<ResourceKey<LootTable>> COMMON_CHESTS = Set.of(
            BuiltInLootTables.SIMPLE_DUNGEON,
            BuiltInLootTables.ABANDONED_MINESHAFT,
            BuiltInLootTables.VILLAGE_PLAINS_HOUSE,
            BuiltInLootTables.VILLAGE_DESERT_HOUSE,
            BuiltInLootTables.VILLAGE_SAVANNA_HOUSE,
            BuiltInLootTables.VILLAGE_SNOWY_HOUSE,
            BuiltInLootTables.VILLAGE_TAIGA_HOUSE,
            BuiltInLootTables.DESERT_PYRAMID,
            BuiltInLootTables.JUNGLE_TEMPLE,
            BuiltInLootTables.SHIPWRECK_SUPPLY,
            BuiltInLootTables.PILLAGER_OUTPOST);

    private static final Set<ResourceKey<LootTable>> TREASURE_CHESTS = Set.of(
            BuiltInLootTables.BASTION_TREASURE,
            BuiltInLootTables.END_CITY_TREASURE,
            BuiltInLootTables.ANCIENT_CITY,
            BuiltInLootTables.WOODLAND_MANSION);

    private LootInjector() {
    }

    static void init() {
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            // Only tables with a built-in source are touched, so a table replaced by a data pack
            // keeps its own contents. The config flag is read each time the event fires.
            if (!source.isBuiltin() || !WelnovelConfig.get().chestLoot) {
                return;
            }
            if (COMMON_CHESTS.contains(key)) {
                // Each withPool call adds an independent pool, so one chest can yield both kinds
                // of wheel. A dungeon chest, for example, gets 1 to 3 basic wheels with 50 %
                // chance and, separately, one iron wheel with 15 % chance.
                tableBuilder.withPool(pool(Welnovel.WELNOVEL, 0.5F, 1, 3));
                tableBuilder.withPool(pool(Welnovel.EISEN_WELNOVEL, 0.15F, 1, 1));
            } else if (TREASURE_CHESTS.contains(key)) {
                tableBuilder.withPool(pool(Welnovel.GOLD_WELNOVEL, 0.3F, 1, 2));
                tableBuilder.withPool(pool(Welnovel.DIAMANT_WELNOVEL, 0.1F, 1, 1));
                // The netherite pool is added for only two of the four treasure tables.
                if (BuiltInLootTables.BASTION_TREASURE.equals(key)
                        || BuiltInLootTables.END_CITY_TREASURE.equals(key)) {
                    tableBuilder.withPool(pool(Welnovel.NETHERIT_WELNOVEL, 0.03F, 1, 1));
                }
            }
        });
    }

    // genau ein Zug pro Pool, der mit der Wahrscheinlichkeit chance min bis max Räder liefert
    private static LootPool.Builder pool(Item wheel, float chance, int min, int max) {
        // The chance condition applies to the whole pool. With chance 0.3, min 1 and max 2, the
        // pool yields nothing in 70 % of chests and otherwise a single stack of 1 or 2 wheels.
        return LootPool.lootPool()
                .setRolls(ContextIntProviders.exactly(1))
                .when(LootItemRandomChanceCondition.randomChance(chance))
                .add(LootItem.lootTableItem(wheel)
                        .apply(SetItemCountFunction.setCount(ContextIntProviders.between(min, max))));
    }
}
