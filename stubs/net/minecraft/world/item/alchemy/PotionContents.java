// Stand-in for Minecraft's PotionContents: the potion a bottle holds.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Minecraft's version also stores custom color and effects.
 */
public record PotionContents(Holder<Potion> potion) {
    public static ItemStack createItemStack(Item bottle, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(bottle);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }
}
