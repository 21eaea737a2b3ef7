// Stand-in for Minecraft's UserNameToIdResolver: remembers every name that ever joined, in usercache.json.
package net.minecraft.server.players;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class UserNameToIdResolver {
    private final Map<UUID, NameAndId> known = new HashMap<>();
    private final Path file;

    public UserNameToIdResolver(Path file) {
        this.file = file;
        try {
            if (Files.exists(file)) {
                for (JsonElement entry : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                    UUID id = UUID.fromString(entry.getAsJsonObject().get("uuid").getAsString());
                    known.put(id, new NameAndId(id, entry.getAsJsonObject().get("name").getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void add(NameAndId profile) {
        // Rewrites the file only when the id is new or its name changed; entries never expire
        // here, unlike Minecraft's cache, which dates and caps them.
        if (profile.equals(known.put(profile.id(), profile))) {
            return;
        }
        JsonArray entries = new JsonArray();
        known.values().forEach(name -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("name", name.name());
            entry.addProperty("uuid", name.id().toString());
            entries.add(entry);
        });
        try {
            Files.writeString(file, entries.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Optional<NameAndId> get(UUID id) {
        return Optional.ofNullable(known.get(id));
    }
}
