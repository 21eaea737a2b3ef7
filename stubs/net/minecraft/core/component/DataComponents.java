// Stand-in for Minecraft's DataComponents: the component types this mod names.
package net.minecraft.core.component;

import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    /**
     * FOOD and ENCHANTABLE are Integer here, not FoodProperties and Enchantable as in Minecraft.
     */
    public static final DataComponentType<Integer> FOOD = new DataComponentType<>("food");
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>("max_damage");
    public static final DataComponentType<Integer> ENCHANTABLE = new DataComponentType<>("enchantable");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("enchantments");
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = new DataComponentType<>("stored_enchantments");
    public static final DataComponentType<Fireworks> FIREWORKS = new DataComponentType<>("fireworks");
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("potion_contents");
}
