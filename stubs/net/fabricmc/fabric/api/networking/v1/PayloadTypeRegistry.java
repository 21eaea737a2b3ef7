// Stand-in for Fabric API's PayloadTypeRegistry: each payload type's codec.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry CLIENTBOUND_PLAY = new PayloadTypeRegistry();
    public final Map<CustomPacketPayload.Type<?>, StreamCodec<RegistryFriendlyByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND_PLAY;
    }

    /**
     * Returns nothing; Fabric's register returns the resulting TypeAndCodec.
     */
    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
        if (codecs.putIfAbsent(type, codec) != null) {
            throw new IllegalArgumentException("Payload type " + type.id() + " is already registered");
        }
    }
}
