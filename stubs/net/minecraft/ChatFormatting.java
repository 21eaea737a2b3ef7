// Stand-in for Minecraft's ChatFormatting: the colours this mod names (colours are not printed).
package net.minecraft;

public enum ChatFormatting {
    WHITE, GRAY, DARK_GRAY, DARK_AQUA, AQUA, GREEN, YELLOW, GOLD, RED, LIGHT_PURPLE
}
