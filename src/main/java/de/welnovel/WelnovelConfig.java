/*
 * Holds the mod's settings, read from a lenient JSON file in the Fabric config directory, and
 * publishes the last successfully parsed instance through get(). load creates the file from
 * DEFAULT_FILE when it is absent, parses it and swaps in the result. parse fills missing keys from
 * the field defaults, clamps ranges and normalizes the item blacklist. Callers read the fields
 * directly or derive spinTicks and SpinRules from them.
 */
package de.welnovel;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;

import org.jetbrains.annotations.Nullable;

/**
 * Konfiguration ueber config/welnovel.json. Fehlende Werte bekommen Defaults,
 * eine beim ersten Start angelegte Datei zeigt die erlaubten Werte im Kommentar.
 * GSON ist lenient, darum erlaubt die Datei auch //-Kommentare, die der Mod
 * beim Lesen ignoriert.
 */
public final class WelnovelConfig {
	public static final String FILE_NAME = "welnovel.json";

	public static final String DEFAULT_FILE = """
			{
			  // Drehdauer in Sekunden / spin duration in seconds (1-30)
			  "spinSeconds": 5,
			  // false: das Rad bleibt nie auf roten Pech-Feldern stehen / never land on red bad-luck fields
			  "badLuck": true,
			  // false: keine Zombie- und Skelett-Felder / no zombie and skeleton fields
			  "mobSpawns": true,
			  // false: das Rad bleibt nie auf grauen Nieten stehen / never land on grey blanks
			  "blanks": true,
			  // Jackpots allen Spielern im Chat verkünden / announce jackpots to everyone
			  "jackpotBroadcast": true,
			  // Holz-Glücksräder beim ersten Betreten, 0 = keine / wooden wheels on first join (0-64)
			  "starterWheels": 3,
			  // Glücksräder in Strukturtruhen, wirkt nach /reload / wheels in structure chests, applies after /reload
			  "chestLoot": true,
			  // Fahrender Händler verkauft Glücksräder, wirkt nach /welnovel reload ab dem nächsten Laden der Welt / wandering trader sells wheels, after /welnovel reload from the next world load
			  "wanderingTrader": true,
			  // Items, die Zufallsfelder nie ausgeben / items random fields never give, e.g. "minecraft:elytra", "somemod:*"
			  "randomItemBlacklist": []
			}
			""";

	/**
	 * These initializers supply the value for any key absent from the file, because Gson builds
	 * the object through the no-argument constructor; they mirror DEFAULT_FILE.
	 */
	public int spinSeconds = 5;
	public boolean badLuck = true;
	public boolean mobSpawns = true;
	public boolean blanks = true;
	public boolean jackpotBroadcast = true;
	public int starterWheels = 3;
	public boolean chestLoot = true;
	public boolean wanderingTrader = true;
	public List<String> randomItemBlacklist = new ArrayList<>();

	/**
	 * Volatile and replaced whole rather than mutated, so a reader of get() sees either the old or
	 * the new complete instance. It starts as defaults, so get() never returns null.
	 */
	private static volatile WelnovelConfig current = new WelnovelConfig();

	public static WelnovelConfig get() {
		return current;
	}

	public static Path path() {
		return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
	}

	/** Legt die Datei bei Bedarf an und laedt sie neu. Liefert bei Fehlern die Meldung, sonst null. */
	public static @Nullable String load() {
		Path file = path();
		try {
			if (Files.notExists(file)) {
				Files.createDirectories(file.getParent());
				Files.writeString(file, DEFAULT_FILE, StandardCharsets.UTF_8);
			}
			// Assigned only after parse succeeds, so a read or syntax error leaves the previous
			// configuration active.
			current = parse(Files.readString(file, StandardCharsets.UTF_8));
			return null;
		} catch (IOException | JsonParseException e) {
			// Some exceptions carry no message; the class name then keeps the returned error
			// non-null, since null signals success.
			String message = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
			Welnovel.LOGGER.warn("Glücksrad-Konfiguration {} konnte nicht gelesen werden: {}", file, message);
			return message;
		}
	}

	public static WelnovelConfig parse(String json) {
		WelnovelConfig config = new GsonBuilder().setLenient().create()
				.fromJson(json, WelnovelConfig.class);
		// Gson returns null for empty input instead of throwing, so that case becomes a parse
		// error here.
		if (config == null) {
			throw new JsonParseException("Datei ist leer");
		}
		// Clamps spinSeconds into 1 to 30, so 45 becomes 30 and 0 becomes 1; starterWheels is
		// clamped likewise into 0 to 64, so -2 becomes 0.
		config.spinSeconds = Math.max(1, Math.min(30, config.spinSeconds));
		config.starterWheels = Math.max(0, Math.min(64, config.starterWheels));
		List<String> blacklist = new ArrayList<>();
		if (config.randomItemBlacklist != null) {
			// Null and blank entries are dropped, and the rest are trimmed and lowercased. A bare
			// name gets the minecraft namespace, so " Elytra " becomes "minecraft:elytra", while
			// "somemod:*" keeps its own. A missing list ends up empty.
			for (String entry : config.randomItemBlacklist) {
				if (entry == null || entry.isBlank()) {
					continue;
				}
				String id = entry.trim().toLowerCase(Locale.ROOT);
				blacklist.add(id.contains(":") ? id : "minecraft:" + id);
			}
		}
		config.randomItemBlacklist = blacklist;
		return config;
	}

	/**
	 * Converts at 20 ticks per second, so the default 5 seconds gives 100 ticks and the clamped
	 * range spans 20 to 600.
	 */
	public int spinTicks() {
		return spinSeconds * 20;
	}

	public SpinRules rules() {
		return new SpinRules(badLuck, mobSpawns, blanks, randomItemBlacklist);
	}
}
