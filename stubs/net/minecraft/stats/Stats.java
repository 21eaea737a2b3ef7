// Stand-in for Minecraft's Stats: the stat types this mod counts.
package net.minecraft.stats;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Identifier> CUSTOM = new StatType<>(Identifier.parse("custom"), BuiltInRegistries.CUSTOM_STAT);
    public static final StatType<Item> ITEM_USED = new StatType<>(Identifier.parse("used"), BuiltInRegistries.ITEM);
    public static final List<StatType<?>> TYPES = List.of(CUSTOM, ITEM_USED);
}
