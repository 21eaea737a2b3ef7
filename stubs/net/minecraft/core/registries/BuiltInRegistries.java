// Stand-in for Minecraft's BuiltInRegistries: plain registries in registration order.
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;

public final class BuiltInRegistries {
    public static final List<Registry<?>> ALL = new ArrayList<>();
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    /**
     * Built-in here, unlike Minecraft, where enchantments are data-driven and found through
     * registry access.
     */
    public static final Registry<Enchantment> ENCHANTMENT = create(Registries.ENCHANTMENT);
    public static final Registry<Potion> POTION = create(Registries.key("potion"));
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.key("mob_effect"));
    public static final Registry<Identifier> CUSTOM_STAT = create(Registries.key("custom_stat"));

    private static <T> Registry<T> create(net.minecraft.resources.ResourceKey<Registry<T>> key) {
        Registry<T> registry = new Registry<>(key);
        ALL.add(registry);
        return registry;
    }
}
