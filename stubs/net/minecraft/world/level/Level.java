// Stand-in for Minecraft's Level: the feature flags and registries a level carries.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;

public class Level {
    public FeatureFlagSet enabledFeatures() {
        return FeatureFlags.DEFAULT_FLAGS;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }
}
