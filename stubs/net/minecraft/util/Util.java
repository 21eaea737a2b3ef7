// Stand-in for Minecraft's Util: the game clock, moved on 50 ms by every server tick.
package net.minecraft.util;

public final class Util {
    public static long millis;

    public static long getMillis() {
        return millis;
    }
}
