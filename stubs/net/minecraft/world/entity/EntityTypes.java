// Stand-in for Minecraft's EntityTypes: the entities this mod creates, and the player.
package net.minecraft.world.entity;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
    public static final EntityType<Mob> ZOMBIE = new EntityType<>(Identifier.parse("zombie"), 1.95, Mob::new);
    public static final EntityType<Mob> SKELETON = new EntityType<>(Identifier.parse("skeleton"), 1.99, Mob::new);
    public static final EntityType<Mob> CHICKEN = new EntityType<>(Identifier.parse("chicken"), 0.7, Mob::new);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>(Identifier.parse("lightning_bolt"), 0, LightningBolt::new);
    public static final EntityType<Entity> FIREWORK_ROCKET = new EntityType<>(Identifier.parse("firework_rocket"), 0.25, Entity::new);
    /**
     * With a null factory, create throws here; Minecraft's player type creates nothing and returns
     * null.
     */
    public static final EntityType<Player> PLAYER = new EntityType<>(Identifier.parse("player"), 1.8, null);
}
