// Stand-in for Minecraft's MobEffects: the effects this mod names.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    public static final Holder<MobEffect> SPEED = register("speed");
    public static final Holder<MobEffect> SLOWNESS = register("slowness");
    public static final Holder<MobEffect> HASTE = register("haste");
    public static final Holder<MobEffect> MINING_FATIGUE = register("mining_fatigue");
    public static final Holder<MobEffect> NAUSEA = register("nausea");
    public static final Holder<MobEffect> REGENERATION = register("regeneration");
    public static final Holder<MobEffect> BLINDNESS = register("blindness");
    public static final Holder<MobEffect> HUNGER = register("hunger");
    public static final Holder<MobEffect> POISON = register("poison");
    public static final Holder<MobEffect> LEVITATION = register("levitation");
    public static final Holder<MobEffect> LUCK = register("luck");
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling");

    private static Holder<MobEffect> register(String name) {
        // Effects carry only a name here; Minecraft's MobEffect also has a category and colour.
        return BuiltInRegistries.MOB_EFFECT.registerForHolder(Identifier.parse(name), new MobEffect(name));
    }
}
