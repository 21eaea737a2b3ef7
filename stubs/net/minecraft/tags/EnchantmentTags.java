// Stand-in for Minecraft's EnchantmentTags: only the tag this mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentTags {
    public static final TagKey<Enchantment> IN_ENCHANTING_TABLE =
            new TagKey<>(Registries.ENCHANTMENT.location(), Identifier.parse("in_enchanting_table"));
}
