// Stand-in for Minecraft's Holder: a value, or a registry entry that knows its id.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }

    record Reference<T>(Identifier id, T value) implements Holder<T> {
    }
}
