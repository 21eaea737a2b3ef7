// Stand-in for Minecraft's RegistryFriendlyByteBuf: a plain queue of the written values.
package net.minecraft.network;

import java.util.ArrayDeque;

public class RegistryFriendlyByteBuf {
    private final ArrayDeque<Object> values = new ArrayDeque<>();

    public void write(Object value) {
        values.add(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T read() {
        return (T) values.remove();
    }
}
