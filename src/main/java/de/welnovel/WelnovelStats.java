/*
 * Keeps Glücksrad counters as vanilla custom statistics and builds a leaderboard from them.
 * Registration happens in the static initialisers when the class is first loaded, which calling
 * init triggers. recordSpin and recordOutcome then raise counters through awardStat. leaderboard
 * merges values parsed from every saved stats JSON file with the live values of online players,
 * then resolves names and sorts.
 */
package de.welnovel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.UserNameToIdResolver;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Statistiken zum Glücksrad: gedrehte Räder (gesamt und je Stufe), Outcome-Kategorien und ein
 * spielerübergreifendes Leaderboard.
 *
 * Die Zähler sind Vanilla-Custom-Stats und liegen damit in den normalen Statistik-Dateien.
 * Das Leaderboard wertet dafür alle gespeicherten Statistik-Dateien aus; für Online-Spieler
 * werden Live-Werte und aktuelle Namen bevorzugt.
 */
public final class WelnovelStats {

    /**
     * Field order matters: static initialisers run top to bottom, so SPINS_BY_TIER exists before
     * the static block below fills it.
     */
    public static final Identifier SPINS = register("spins");
    public static final Map<WheelTier, Identifier> SPINS_BY_TIER = new EnumMap<>(WheelTier.class);
    public static final Identifier JACKPOTS = register("jackpots");
    public static final Identifier RANDOM_WINS = register("random_wins");
    public static final Identifier BAD_LUCK = register("bad_luck");
    public static final Identifier BLANKS = register("blanks");

    static {
        for (WheelTier tier : WheelTier.values()) {
            SPINS_BY_TIER.put(tier, register("spins_" + tier.name().toLowerCase(Locale.ROOT)));
        }
    }

    private WelnovelStats() {
    }

    /**
     * Lädt die Klasse und registriert damit die Stats.
     */
    static void init() {
    }

    /**
     * Registers the identifier in the custom-stat registry, then calls Stats.CUSTOM.get with a
     * formatter so the matching Stat object exists for later lookups by the same id.
     */
    private static Identifier register(String name) {
        Identifier id = Welnovel.id(name);
        Registry.register(BuiltInRegistries.CUSTOM_STAT, id, id);
        Stats.CUSTOM.get(id, StatFormatter.DEFAULT);
        return id;
    }

    /**
     * Aktueller Stand einer Stat des Spielers.
     */
    public static int get(ServerPlayer player, Identifier stat) {
        // Reads the player's in-memory counter, so the result includes increments not yet written
        // to the stats file.
        return player.getStats().getValue(Stats.CUSTOM.get(stat));
    }

    /**
     * Zeile des Leaderboards: aufgelöster Spielername und Wert.
     */
    public record Entry(String name, int value) {
    }

    static void recordSpin(ServerPlayer player, WheelTier tier) {
        player.awardStat(SPINS);
        player.awardStat(SPINS_BY_TIER.get(tier));
    }

    static void recordOutcome(ServerPlayer player, WheelField field) {
        // Categories other than the four listed leave every counter unchanged.
        switch (field.category()) {
            case JACKPOT -> player.awardStat(JACKPOTS);
            case RANDOM -> player.awardStat(RANDOM_WINS);
            case BAD -> player.awardStat(BAD_LUCK);
            case BLANK -> player.awardStat(BLANKS);
            default -> {
            }
        }
    }

    /**
     * Bestenliste einer Stat über alle bekannten Spieler — absteigend, bei Gleichstand
     * alphabetisch nach Namen, maximal {@code limit} Zeilen, nur Werte über 0. Berücksichtigt werden:
     * <ul>
     *     <li>Spieler, deren Statistik-Datei bereits gespeichert wurde</li>
     *     <li>Online-Spieler mit Live-Statistiken aus dem Speicher</li>
     * </ul>
     * Namen kommen für Online-Spieler aus dem aktuellen Profil, sonst aus dem Server-Usercache;
     * ohne Namen wird der Anfang der UUID angezeigt.
     */
    public static List<Entry> leaderboard(MinecraftServer server, Identifier stat, int limit) {
        // Saved values are collected first and online players overwrite them afterwards. As a
        // result, an online player always shows the live value even if the file on disk is older.
        Map<UUID, Integer> values = new HashMap<>();
        Path dir = server.getWorldPath(LevelResource.PLAYER_STATS_DIR);
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
                for (Path file : files) {
                    readSavedStat(file, stat).ifPresent(value -> putUuid(values, file, value));
                }
            } catch (IOException e) {
                Welnovel.LOGGER.warn("Statistik-Ordner {} konnte nicht gelesen werden", dir, e);
            }
        }

        Map<UUID, String> names = new HashMap<>();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Online players with a live value of 0 are added too; they are only dropped by the
            // value check further down.
            values.put(player.getUUID(), get(player, stat));
            names.put(player.getUUID(), player.getGameProfile().name());
        }

        UserNameToIdResolver userCache = server.services().nameToIdCache();
        List<Entry> entries = new ArrayList<>();
        values.forEach((uuid, value) -> {
            if (value <= 0) {
                return;
            }
            String name = names.get(uuid);
            // Names are looked up in this order: the current profile of an online player, then the
            // server's user cache, then the first eight characters of the UUID string.
            if (name == null && userCache != null) {
                name = userCache.get(uuid).map(NameAndId::name).orElse(null);
            }
            entries.add(new Entry(name != null ? name : uuid.toString().substring(0, 8), value));
        });
        // Example: A=5, b=5 and C=7 sort as C, A, b. Higher values come first, and ties are
        // ordered by name ignoring case.
        entries.sort(Comparator.comparingInt(Entry::value).reversed()
                .thenComparing(Entry::name, String.CASE_INSENSITIVE_ORDER));
        // At most limit entries are returned; a list that is already within the limit is returned
        // as is.
        return entries.size() > limit ? List.copyOf(entries.subList(0, limit)) : entries;
    }

    private static void putUuid(Map<UUID, Integer> values, Path file, int value) {
        String fileName = file.getFileName().toString();
        try {
            // The directory glob guarantees the ".json" suffix, which is stripped here; the rest
            // must parse as a UUID. Any other file name throws and is skipped.
            values.put(UUID.fromString(fileName.substring(0, fileName.length() - ".json".length())), value);
        } catch (IllegalArgumentException ignored) {
            // Dateien, die nicht <uuid>.json heißen, sind keine Spielerstatistik.
        }
    }

    private static Optional<Integer> readSavedStat(Path file, Identifier stat) {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonElement root = JsonParser.parseReader(reader);
            // Expects the layout {"stats": {"minecraft:custom": {"<stat id>": n}}}. Any other
            // shape, or a missing stat entry, yields empty, and the file then adds nothing.
            if (!root.isJsonObject() || !(root.getAsJsonObject().get("stats") instanceof JsonObject stats)
                    || !(stats.get("minecraft:custom") instanceof JsonObject custom)
                    || !custom.has(stat.toString())) {
                return Optional.empty();
            }
            return Optional.of(custom.get(stat.toString()).getAsInt());
        } catch (IOException | RuntimeException e) {
            Welnovel.LOGGER.debug("Statistik-Datei {} übersprungen", file, e);
            return Optional.empty();
        }
    }
}
