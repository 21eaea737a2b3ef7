// Stand-in for Fabric API's ServerPlayNetworking: writes a payload through its codec and hands the copy to the client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.modClient && ClientPlayNetworking.RECEIVERS.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) PayloadTypeRegistry.clientboundPlay().codecs.get(payload.type());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.type().id() + " is not registered");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        CustomPacketPayload received = codec.decode(buf);
        // Delivers at once on this thread, and drops it for players without the mod client, where
        // Fabric sends over the connection.
        if (player.modClient) {
            ClientPlayNetworking.receive(received);
        }
    }
}
