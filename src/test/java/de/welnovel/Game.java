package de.welnovel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import launcher.Launcher;

import net.minecraft.server.level.ServerPlayer;

/** Boots the stand-in game once from a clean game folder and types console verbs into it. */
final class Game {
    private Game() {
    }

    static synchronized void boot() {
        if (Launcher.server != null) {
            return;
        }
        delete(Path.of("config"));
        delete(Path.of("world"));
        delete(Path.of("usercache.json"));
        try {
            Launcher.boot();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs each verb and returns everything the game printed meanwhile. */
    static List<String> run(String... verbs) {
        boot();
        List<String> output = new ArrayList<>();
        for (String verb : verbs) {
            output.addAll(Launcher.run(verb));
        }
        return output;
    }

    static ServerPlayer player(String name) {
        return Launcher.server.getPlayerList().getPlayers().stream()
                .filter(player -> player.label().equals(name)).findFirst().orElseThrow();
    }

    /** Writes config/welnovel.json; the game reads it on the next /welnovel reload. */
    static void writeConfig(String json) {
        boot();
        try {
            Files.writeString(WelnovelConfig.path(), json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Puts the default file back and reloads it, so later tests start from the defaults. */
    static void resetConfig() {
        writeConfig(WelnovelConfig.DEFAULT_FILE);
        run("/welnovel reload", "reload");
    }

    static void delete(Path path) {
        if (!Files.exists(path)) {
            return;
        }
        try (Stream<Path> files = Files.walk(path)) {
            for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
