// Stand-in for Minecraft's ServerStatsCounter: counts per stat, saved as world/stats/<uuid>.json.
package net.minecraft.stats;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();
    private final Path file;

    public ServerStatsCounter(Path file) {
        this.file = file;
        try {
            if (Files.exists(file)) {
                JsonObject stats = JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("stats");
                for (StatType<?> type : Stats.TYPES) {
                    if (stats.get(type.id.toString()) instanceof JsonObject counts) {
                        counts.entrySet().forEach(count -> load(type, Identifier.parse(count.getKey()), count.getValue().getAsInt()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private <T> void load(StatType<T> type, Identifier id, int value) {
        T key = type.registry.getValue(id);
        if (key != null) {
            values.put(type.get(key), value);
        }
    }

    public int getValue(Stat<?> stat) {
        return values.getOrDefault(stat, 0);
    }

    public void increment(Stat<?> stat, int amount) {
        // Sums without a cap, so a count past Integer.MAX_VALUE wraps negative; Minecraft's
        // increment stops at Integer.MAX_VALUE.
        values.merge(stat, amount, Integer::sum);
    }

    /**
     * Writes only the stats object, with no DataVersion field, which Minecraft's stats files
     * carry.
     */
    public void save() {
        JsonObject stats = new JsonObject();
        values.forEach((stat, value) -> {
            String type = stat.type().id.toString();
            if (!stats.has(type)) {
                stats.add(type, new JsonObject());
            }
            stats.getAsJsonObject(type).addProperty(key(stat).toString(), value);
        });
        JsonObject root = new JsonObject();
        root.add("stats", stats);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, root.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static <T> Identifier key(Stat<T> stat) {
        return stat.type().registry.getKey(stat.value());
    }
}
