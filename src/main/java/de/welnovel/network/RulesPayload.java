/*
 * Carries the server's current spin rules to clients. send reads the rules from WelnovelConfig
 * when it is called and wraps them in a new payload, skipping any player whose connection has not
 * registered this payload's ID; sendToAll runs send once for every listed player.
 */
package de.welnovel.network;

import de.welnovel.Welnovel;
import de.welnovel.WelnovelConfig;
import de.welnovel.SpinRules;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Uebertraegt die aktuellen Dreh-Regeln vom Server an den Client. */
public record RulesPayload(SpinRules rules) implements CustomPacketPayload
{
    public static final CustomPacketPayload.Type<RulesPayload> ID =
            new CustomPacketPayload.Type<>(Welnovel.id("rules"));

    /**
     * Maps SpinRules.PACKET_CODEC, so the wire format is exactly that of SpinRules with nothing
     * added.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RulesPayload> CODEC =
            SpinRules.PACKET_CODEC.map(RulesPayload::new, RulesPayload::rules);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return ID; }

    /** Schickt die aktuellen Regeln an einen Spieler – nur wenn er den Kanal hat. */
    public static void send(ServerPlayer player)
    {
        if (ServerPlayNetworking.canSend(player, ID))
        {
            ServerPlayNetworking.send(player, new RulesPayload(WelnovelConfig.get().rules()));
        }
    }

    /** Schickt die aktuellen Regeln an alle verbundenen Spieler. */
    public static void sendToAll(MinecraftServer server)
    {
        // Each player is checked separately, so a client without the channel is skipped while the
        // others still get the rules.
        server.getPlayerList().getPlayers().forEach(RulesPayload::send);
    }
}
