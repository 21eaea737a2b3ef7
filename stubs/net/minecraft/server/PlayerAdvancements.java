// Stand-in for Minecraft's PlayerAdvancements: one player's progress, saved as world/advancements/<uuid>.json.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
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
            if (saved.get(id.toString()) instanceof JsonObject entry) {
                entry.getAsJsonObject("criteria").keySet().forEach(started::grant);
            }
            return started;
        });
    }

    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress started = getOrStartProgress(advancement);
        if (!started.grant(criterion)) {
            return false;
        }
        String key = advancement.id().toString();
        if (!saved.has(key)) {
            JsonObject entry = new JsonObject();
            entry.add("criteria", new JsonObject());
            saved.add(key, entry);
        }
        saved.getAsJsonObject(key).getAsJsonObject("criteria").addProperty(criterion, Instant.now().toString());
        saved.getAsJsonObject(key).addProperty("done", started.isDone());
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
