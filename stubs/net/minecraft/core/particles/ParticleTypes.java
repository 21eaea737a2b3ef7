// Stand-in for Minecraft's ParticleTypes: the particles this mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final ParticleOptions TOTEM_OF_UNDYING = particle("totem_of_undying");
    public static final ParticleOptions HAPPY_VILLAGER = particle("happy_villager");
    public static final ParticleOptions WITCH = particle("witch");
    public static final ParticleOptions NOTE = particle("note");
    public static final ParticleOptions ANGRY_VILLAGER = particle("angry_villager");
    public static final ParticleOptions POOF = particle("poof");
    public static final ParticleOptions CLOUD = particle("cloud");
    public static final ParticleOptions HEART = particle("heart");

    private static ParticleOptions particle(String name) {
        return new ParticleOptions(Identifier.parse(name));
    }
}
