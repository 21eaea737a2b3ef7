// Stand-in for Minecraft's FireworkExplosion component.
package net.minecraft.world.item.component;

import it.unimi.dsi.fastutil.ints.IntList;

public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
    /**
     * Minecraft also has small ball, star, creeper and burst shapes.
     */
    public enum Shape {
        LARGE_BALL
    }
}
