// Stand-in for Minecraft's Mth: only what this mod calls.
package net.minecraft.util;

public final class Mth {
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int randomBetweenInclusive(RandomSource random, int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static float positiveModulo(float value, float modulus) {
        return ((value % modulus) + modulus) % modulus;
    }

    /**
     * Exact Math.sin here; Minecraft's Mth.sin reads a lookup table.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }
}
