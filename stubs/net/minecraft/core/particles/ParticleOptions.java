// Stand-in for Minecraft's ParticleOptions: a named particle type.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public record ParticleOptions(Identifier id) {
}
