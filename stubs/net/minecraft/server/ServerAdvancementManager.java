// Stand-in for Minecraft's ServerAdvancementManager: reads data/<ns>/advancement/<path>.json from the classpath.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;

public class ServerAdvancementManager {
    /**
     * Reads the file on every call and keeps only criterion names; Minecraft looks up advancements
     * loaded at reload.
     */
    public AdvancementHolder get(Identifier id) {
        String path = "data/" + id.getNamespace() + "/advancement/" + id.getPath() + ".json";
        try (InputStream in = ServerAdvancementManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return null;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new AdvancementHolder(id, List.copyOf(json.getAsJsonObject("criteria").keySet()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
