// Stand-in for Minecraft's TagKey: a registry and a tag id.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier registry, Identifier location) {
}
