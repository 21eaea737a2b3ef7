// Stand-in for Minecraft's FireworkRocketEntity: a launched rocket and its stack.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FireworkRocketEntity extends Entity {
    public final ItemStack stack;

    /**
     * Minecraft's constructor also sets a random flight lifetime and motion, which this stub
     * leaves out.
     */
    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityTypes.FIREWORK_ROCKET, level);
        snapTo(x, y, z);
        this.stack = stack;
    }
}
