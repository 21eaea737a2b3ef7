// Stand-in for Minecraft's ByteBufCodecs: the value codecs this mod names.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL = plain();
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT = plain();
    public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = plain();

    /**
     * Values are queued as objects, not encoded to bytes, so a wrong type shows only when the read
     * value is used.
     */
    private static <V> StreamCodec<RegistryFriendlyByteBuf, V> plain() {
        return new StreamCodec<>() {
            @Override
            public void encode(RegistryFriendlyByteBuf buf, V value) {
                buf.write(value);
            }

            @Override
            public V decode(RegistryFriendlyByteBuf buf) {
                return buf.read();
            }
        };
    }

    public static <V> StreamCodec.CodecOperation<RegistryFriendlyByteBuf, V, List<V>> list() {
        return element -> new StreamCodec<>() {
            @Override
            public void encode(RegistryFriendlyByteBuf buf, List<V> values) {
                buf.write(values.size());
                values.forEach(value -> element.encode(buf, value));
            }

            @Override
            public List<V> decode(RegistryFriendlyByteBuf buf) {
                List<V> values = new ArrayList<>();
                for (int i = buf.<Integer>read(); i > 0; i--) {
                    values.add(element.decode(buf));
                }
                return values;
            }
        };
    }
}
