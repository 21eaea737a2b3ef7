// Stand-in for Minecraft's enchantment data: a few enchantments, most in the enchanting-table tag.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.EnchantmentTags;

/**
 * Minecraft's Enchantments holds only resource keys; its enchantments load from data packs into a
 * world's registry, not built-in holders.
 */
public final class Enchantments {
    public static final Holder.Reference<Enchantment> SHARPNESS = register("sharpness", 5);
    public static final Holder.Reference<Enchantment> EFFICIENCY = register("efficiency", 5);
    public static final Holder.Reference<Enchantment> UNBREAKING = register("unbreaking", 3);
    public static final Holder.Reference<Enchantment> PROTECTION = register("protection", 4);
    public static final Holder.Reference<Enchantment> MENDING = register("mending", 1);

    static {
        BuiltInRegistries.ENCHANTMENT.bindTag(EnchantmentTags.IN_ENCHANTING_TABLE, List.of(SHARPNESS, EFFICIENCY, UNBREAKING, PROTECTION));
    }

    private static Holder.Reference<Enchantment> register(String name, int maxLevel) {
        return BuiltInRegistries.ENCHANTMENT.registerForHolder(Identifier.parse(name),
                new Enchantment(Component.translatable("enchantment.minecraft." + name), maxLevel));
    }
}
