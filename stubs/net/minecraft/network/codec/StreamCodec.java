// Stand-in for Minecraft's StreamCodec: writes a value into a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> {
    void encode(B buf, V value);

    V decode(B buf);

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        StreamCodec<B, V> self = this;
        return new StreamCodec<>() {
            @Override
            public void encode(B buf, O value) {
                self.encode(buf, from.apply(value));
            }

            @Override
            public O decode(B buf) {
                return to.apply(self.decode(buf));
            }
        };
    }

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) {
        return operation.apply(this);
    }

    interface CodecOperation<B, S, T> {
        StreamCodec<B, T> apply(StreamCodec<B, S> codec);
    }

    interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    /**
     * Only the four-field composite exists here; Minecraft has overloads for other field counts.
     */
    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(
            StreamCodec<? super B, T1> codec1, Function<C, T1> getter1,
            StreamCodec<? super B, T2> codec2, Function<C, T2> getter2,
            StreamCodec<? super B, T3> codec3, Function<C, T3> getter3,
            StreamCodec<? super B, T4> codec4, Function<C, T4> getter4,
            Function4<T1, T2, T3, T4, C> constructor) {
        return new StreamCodec<>() {
            @Override
            public void encode(B buf, C value) {
                codec1.encode(buf, getter1.apply(value));
                codec2.encode(buf, getter2.apply(value));
                codec3.encode(buf, getter3.apply(value));
                codec4.encode(buf, getter4.apply(value));
            }

            @Override
            public C decode(B buf) {
                return constructor.apply(codec1.decode(buf), codec2.decode(buf), codec3.decode(buf), codec4.decode(buf));
            }
        };
    }
}
