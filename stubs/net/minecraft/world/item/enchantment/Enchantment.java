// Stand-in for Minecraft's Enchantment: a name and a maximum level.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int getMaxLevel) {
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        Component name = enchantment.value().description();
        return enchantment.value().getMaxLevel() == 1 ? name : name.copy().append(" " + level);
    }
}
