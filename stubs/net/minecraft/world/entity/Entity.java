// Stand-in for Minecraft's Entity: a type, a level, a position and a removed flag.
package net.minecraft.world.entity;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final RandomSource random = RandomSource.create();
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y = 64;
    private double z;
    private float yRot;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    /**
     * The pitch argument xRot is ignored here, while Minecraft's snapTo sets pitch as well as yaw.
     */
    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        snapTo(x, y, z);
        this.yRot = yRot;
    }

    public void snapTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getY(double fraction) {
        return y + type.height() * fraction;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public UUID getUUID() {
        return uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved() {
        removed = true;
    }

    /**
     * Does nothing here, while Minecraft's clearFire puts out the entity's fire.
     */
    public void clearFire() {
    }

    public String label() {
        return type.id().toString();
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s at %.1f %.1f %.1f", type.id(), x, y, z);
    }
}
