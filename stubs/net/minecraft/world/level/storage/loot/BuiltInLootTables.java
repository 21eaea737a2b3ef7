// Stand-in for Minecraft's BuiltInLootTables: the chest tables this mod names, and one it does not.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Holds only a small set of chest tables, and ALL is a public, changeable list of just these keys
 * in the order they are declared, unlike Minecraft, which keeps its full set of table locations
 * private and hands out a read-only copy.
 */
public final class BuiltInLootTables {
    public static final List<ResourceKey<LootTable>> ALL = new ArrayList<>();
    public static final ResourceKey<LootTable> SIMPLE_DUNGEON = chest("simple_dungeon");
    public static final ResourceKey<LootTable> ABANDONED_MINESHAFT = chest("abandoned_mineshaft");
    public static final ResourceKey<LootTable> VILLAGE_PLAINS_HOUSE = chest("village/village_plains_house");
    public static final ResourceKey<LootTable> VILLAGE_DESERT_HOUSE = chest("village/village_desert_house");
    public static final ResourceKey<LootTable> VILLAGE_SAVANNA_HOUSE = chest("village/village_savanna_house");
    public static final ResourceKey<LootTable> VILLAGE_SNOWY_HOUSE = chest("village/village_snowy_house");
    public static final ResourceKey<LootTable> VILLAGE_TAIGA_HOUSE = chest("village/village_taiga_house");
    public static final ResourceKey<LootTable> DESERT_PYRAMID = chest("desert_pyramid");
    public static final ResourceKey<LootTable> JUNGLE_TEMPLE = chest("jungle_temple");
    public static final ResourceKey<LootTable> SHIPWRECK_SUPPLY = chest("shipwreck_supply");
    public static final ResourceKey<LootTable> PILLAGER_OUTPOST = chest("pillager_outpost");
    public static final ResourceKey<LootTable> BASTION_TREASURE = chest("bastion_treasure");
    public static final ResourceKey<LootTable> END_CITY_TREASURE = chest("end_city_treasure");
    public static final ResourceKey<LootTable> ANCIENT_CITY = chest("ancient_city");
    public static final ResourceKey<LootTable> WOODLAND_MANSION = chest("woodland_mansion");
    public static final ResourceKey<LootTable> SPAWN_BONUS_CHEST = chest("spawn_bonus_chest");

    private static ResourceKey<LootTable> chest(String name) {
        ResourceKey<LootTable> key = new ResourceKey<>(Identifier.parse("loot_table"), Identifier.parse("chests/" + name));
        ALL.add(key);
        return key;
    }
}
