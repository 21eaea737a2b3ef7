// Stand-in for Minecraft's Potions: a few potions, one of them without effects.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public final class Potions {
    public static final Holder.Reference<Potion> WATER = register("water");
    public static final Holder.Reference<Potion> SWIFTNESS = register("swiftness", new MobEffectInstance(MobEffects.SPEED, 3600, 0));
    public static final Holder.Reference<Potion> REGENERATION = register("regeneration", new MobEffectInstance(MobEffects.REGENERATION, 900, 0));
    public static final Holder.Reference<Potion> POISON = register("poison", new MobEffectInstance(MobEffects.POISON, 900, 0));

    private static Holder.Reference<Potion> register(String name, MobEffectInstance... effects) {
        return BuiltInRegistries.POTION.registerForHolder(Identifier.parse(name), new Potion(name, List.of(effects)));
    }
}
