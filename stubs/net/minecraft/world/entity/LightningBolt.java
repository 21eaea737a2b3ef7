// Stand-in for Minecraft's LightningBolt: only whether it is harmless.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Only toString reads this flag here; Minecraft's harmless bolt skips fire and damage.
     */
    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public String toString() {
        return super.toString() + (visualOnly ? " (visual only)" : "");
    }
}
