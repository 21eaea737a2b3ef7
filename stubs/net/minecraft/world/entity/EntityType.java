// Stand-in for Minecraft's EntityType: an id, a height and a factory.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(Identifier id, double height, BiFunction<EntityType<T>, Level, T> factory) {
    public T create(Level level, EntitySpawnReason reason) {
        return factory.apply(this, level);
    }
}
