// Stand-in for Minecraft's StatType: one stat per value of its registry.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public class StatType<T> {
    public final Identifier id;
    public final Registry<T> registry;
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public StatType(Identifier id, Registry<T> registry) {
        this.id = id;
        this.registry = registry;
    }

    /**
     * Ignores the formatter; Minecraft keeps it on each newly made Stat.
     */
    public Stat<T> get(T value, StatFormatter formatter) {
        return stats.computeIfAbsent(value, key -> new Stat<>(this, key));
    }

    public Stat<T> get(T value) {
        return get(value, StatFormatter.DEFAULT);
    }
}
