// Stand-in for Minecraft's LivingEntity: health and a list of effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import launcher.Launcher;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final List<MobEffectInstance> effects = new ArrayList<>();
    private float health = 20;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean addEffect(MobEffectInstance effect) {
        effects.add(effect);
        Launcher.print(label() + " gets effect " + effect);
        return true;
    }

    /**
     * Health is stored unclamped here; Minecraft clamps it between zero and getMaxHealth.
     */
    public void setHealth(float health) {
        this.health = health;
        Launcher.print(label() + " health set to " + health);
    }

    public float getMaxHealth() {
        return 20;
    }

    public boolean isAlive() {
        return health > 0 && !isRemoved();
    }
}
