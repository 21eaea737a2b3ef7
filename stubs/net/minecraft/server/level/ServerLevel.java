// Stand-in for Minecraft's ServerLevel: one open level with no blocks; prints what is added, played and shown.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import launcher.Launcher;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<Entity> entities = new ArrayList<>();
    public final List<ServerPlayer> players = new ArrayList<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Prints the sound id only; position, volume, pitch and the excluded player are ignored.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Launcher.print("sound " + sound.location());
    }

    public void sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                              double dx, double dy, double dz, double speed) {
        Launcher.print("particles " + particle.id() + " x" + count);
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance();
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        Launcher.print("entity added: " + entity);
        return true;
    }

    public void addFreshEntityWithPassengers(Entity entity) {
        addFreshEntity(entity);
    }

    /**
     * Always true here, as are canSeeSky and addFreshEntity; Minecraft checks blocks, entities and
     * sky light.
     */
    public boolean noCollision(Entity entity) {
        return true;
    }

    public boolean canSeeSky(BlockPos pos) {
        return true;
    }

    public Player getPlayerByUUID(UUID uuid) {
        return players.stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
    }
}
