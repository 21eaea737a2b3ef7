// Stand-in for Minecraft's Registries: the registry keys this mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

public final class Registries {
    public static final ResourceKey<Registry<Item>> ITEM = key("item");
    public static final ResourceKey<Registry<Enchantment>> ENCHANTMENT = key("enchantment");

    static <T> ResourceKey<Registry<T>> key(String name) {
        return new ResourceKey<>(Identifier.parse("root"), Identifier.parse(name));
    }
}
