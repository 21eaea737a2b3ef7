// Stand-in for Minecraft's RegistryAccess: looks registries up among the built-in ones.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
        return (Registry<T>) BuiltInRegistries.ALL.stream().filter(registry -> registry.key.equals(key)).findFirst().orElseThrow();
    }
}
