// Stand-in for Minecraft's PlayerAdvancements: one player's progress, saved as world/advancements/<uuid>.json.
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;

public class PlayerAdvancements {
    private final Map<Identifier, AdvancementProgress> progress = new HashMap<>();
    private final JsonObject saved;
    private final Path file;

    public PlayerAdvancements(Path file) {
        this.file = file;
        try {
            saved = Files.exists(file) ? JsonParser.parseString(Files.readString(file)).getAsJsonObject() : new JsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> {
            AdvancementProgress started = new AdvancementProgress(advancement.criteria());
            if (saved.get(id.toString()) instanceof JsonArray done) {
                done.forEach(criterion -> started.grant(criterion.getAsString()));
            }
            return started;
        });
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        if (!getOrStartProgress(advancement).grant(criterion)) {
            return false;
        }
        String key = advancement.id().toString();
        if (!saved.has(key)) {
            saved.add(key, new JsonArray());
        }
        saved.getAsJsonArray(key).add(criterion);
        // Each newly granted criterion rewrites the file at once; Minecraft saves advancements
        // along with the player data instead.
        save();
        return true;
    }

    public void save() {
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, saved.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
