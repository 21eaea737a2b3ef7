// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

public record MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
    @Override
    public String toString() {
        return Component.translatable("effect.minecraft." + effect.value().name()).getString() + " " + (amplifier + 1) + " for " + duration + " ticks";
    }
}
