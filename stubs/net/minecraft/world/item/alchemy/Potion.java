// Stand-in for Minecraft's Potion: a name and its effects.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.flag.FeatureFlagSet;

public record Potion(String name, List<MobEffectInstance> getEffects) {
    public boolean isEnabled(FeatureFlagSet features) {
        return true;
    }
}
