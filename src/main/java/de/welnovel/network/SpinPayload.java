/*
 * Describes one spin from server to client: tier, field, duration in ticks and the prize stacks.
 * Decoding builds the record through the same constructor, so stacks are copied on both ends.
 */
package de.welnovel.network;

import de.welnovel.Welnovel;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;

/**
 * Der Server sagt <em>welche</em> Preise gedreht werden und <em>wie lange</em>.
 */
public record SpinPayload(
        int tier,
        int field,
        int durationTicks,
        List<ItemStack> prizes
) implements CustomPacketPayload
{
    public static final CustomPacketPayload.Type<SpinPayload> ID =
            new CustomPacketPayload.Type<>(Welnovel.id("spin"));

    /**
     * Writes the three ints as VarInts, then the item list. The order must match the constructor's
     * parameter order, because composite passes decoded values to it by position.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SpinPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SpinPayload::tier,
            ByteBufCodecs.VAR_INT, SpinPayload::field,
            ByteBufCodecs.VAR_INT, SpinPayload::durationTicks,
            ItemStack.OPTIONAL_LIST_STREAM_CODEC, SpinPayload::prizes,
            SpinPayload::new);

    /** Kopiert die Preise, damit keine geteilten {@code ItemStack}-Instanzen gespeichert werden. */
    public SpinPayload
    {
        // Stream.toList returns an unmodifiable list. A null prizes list fails here.
        prizes = prizes.stream().map(ItemStack::copy).toList();
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return ID; }
}
