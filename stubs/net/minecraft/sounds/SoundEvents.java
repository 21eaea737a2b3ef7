// Stand-in for Minecraft's SoundEvents: the sounds this mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent BARREL_OPEN = sound("block.barrel.open");
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = sound("ui.toast.challenge_complete");
    public static final SoundEvent PLAYER_LEVELUP = sound("entity.player.levelup");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = sound("block.amethyst_block.chime");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = sound("entity.experience_orb.pickup");
    public static final SoundEvent VILLAGER_NO = sound("entity.villager.no");
    public static final SoundEvent CHICKEN_EGG = sound("entity.chicken.egg");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = sound("entity.firework_rocket.launch");
    /**
     * Direct holders bound to no registry; Minecraft's note block sounds are registry reference
     * holders.
     */
    public static final Holder<SoundEvent> NOTE_BLOCK_BELL = Holder.direct(sound("block.note_block.bell"));
    public static final Holder<SoundEvent> NOTE_BLOCK_HAT = Holder.direct(sound("block.note_block.hat"));

    private static SoundEvent sound(String name) {
        return new SoundEvent(Identifier.parse(name));
    }
}
