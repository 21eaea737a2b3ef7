// Stand-in for Minecraft's StatFormatter.
package net.minecraft.stats;

public interface StatFormatter {
    StatFormatter DEFAULT = String::valueOf;

    String format(int value);
}
