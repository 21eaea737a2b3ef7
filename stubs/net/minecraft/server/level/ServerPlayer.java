// Stand-in for Minecraft's ServerPlayer: messages, stats, advancements and permission level.
package net.minecraft.server.level;

import launcher.Launcher;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.players.NameAndId;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final boolean modClient;
    public int permissionLevel;
    private final ServerStatsCounter stats;
    private final PlayerAdvancements advancements;

    public ServerPlayer(ServerLevel level, NameAndId profile, boolean modClient, ServerStatsCounter stats, PlayerAdvancements advancements) {
        super(level, profile);
        this.modClient = modClient;
        this.stats = stats;
        this.advancements = advancements;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /**
     * Prints the message with the player's label instead of sending it to a client.
     */
    public void sendSystemMessage(Component message, boolean actionBar) {
        Launcher.print("[" + label() + (actionBar ? " action bar] " : "] ") + message.getString());
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public void awardStat(Stat<?> stat) {
        stats.increment(stat, 1);
    }

    public void awardStat(Identifier stat) {
        awardStat(Stats.CUSTOM.get(stat));
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }
}
