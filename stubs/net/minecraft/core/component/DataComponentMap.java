// Stand-in for Minecraft's DataComponentMap: a plain map of component values.
package net.minecraft.core.component;

import java.util.HashMap;

/**
 * Mutable here; Minecraft's DataComponentMap is read-only.
 */
public class DataComponentMap extends HashMap<DataComponentType<?>, Object> {
    public boolean has(DataComponentType<?> type) {
        return containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) super.get(type);
    }

    public DataComponentMap copy() {
        DataComponentMap copy = new DataComponentMap();
        copy.putAll(this);
        return copy;
    }
}
