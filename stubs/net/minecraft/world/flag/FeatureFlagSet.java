// Stand-in for Minecraft's FeatureFlagSet: every feature is enabled in the stand-in.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
