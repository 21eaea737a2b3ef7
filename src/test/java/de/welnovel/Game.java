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
