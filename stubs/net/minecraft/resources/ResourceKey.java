// Stand-in for Minecraft's ResourceKey: a registry id plus an entry id.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(Identifier registry, Identifier location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier location) {
        return new ResourceKey<>(registryKey.location(), location);
    }
}
