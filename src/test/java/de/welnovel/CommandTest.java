/*
 * Drives the /welnovel command verbs from the console and as players: per-tier spin stats, the top
 * board that merges saved stat files with online players, give with tier names in either language,
 * op checks, reload and the config listing. Tests seed stat files under world/stats, named by the
 * offline-mode UUID of a player name. Every joined name and every written file is recorded, so the
 * after-each hook can make players leave, delete their stat files as well as the seeded ones, and
 * restore the default config.
 */
package de.welnovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import launcher.Launcher;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CommandTest {
    /**
     * Stats folder of the test world, relative to the working directory; the server keeps one JSON
     * file per player UUID here.
     */
    private static final Path STATS = Path.of("world", "stats");
    /**
     * Names passed to join, so cleanup can find both the players and the stat files the server
     * writes for them.
     */
    private final List<String> joined = new ArrayList<>();
    /**
     * Stat files to delete after the test.
     */
    private final List<Path> written = new ArrayList<>();

    /**
     * Records the names before joining, so cleanup still covers them if a join fails. All joins
     * run in one Game.run call and their output is returned together.
     */
    private List<String> join(String... names) {
        joined.addAll(List.of(names));
        return Game.run(List.of(names).stream().map(name -> "join " + name).toArray(String[]::new));
    }

    /**
     * Offline-mode player UUID: a name-based UUID of "OfflinePlayer:" plus the name in UTF-8. It
     * gives the file name the server uses for that player's stats.
     */
    private static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * Writes a stats file holding only the spins counter, in the vanilla stats JSON layout, so the
     * top board reads it as that player's saved value.
     */
    private void saveSpins(String uuid, int spins) throws IOException {
        Path file = STATS.resolve(uuid + ".json");
        Files.createDirectories(STATS);
        Files.writeString(file, "{\"stats\": {\"minecraft:custom\": {\"welnovel:spins\": " + spins + "}}}");
        written.add(file);
    }

    @AfterEach
    void cleanUp() throws IOException {
        for (String name : joined) {
            // A test may already have made the player leave, so leave runs only for players still
            // online.
            if (Launcher.server.getPlayerList().getPlayers().stream().anyMatch(p -> p.label().equals(name))) {
                Game.run("leave " + name);
            }
            // Leaving saves the player's stats, so that file is queued for deletion as well.
            written.add(STATS.resolve(uuid(name) + ".json"));
        }
        for (Path file : written) {
            Files.deleteIfExists(file);
        }
        Game.resetConfig();
    }

    @Test
    void statsCountSpinsPerTierAndNeedAPlayer() {
        join("CmdStats");
        // Each 120-tick wait is longer than the default 100-tick spin, so the wooden spin pays out
        // before the gold wheel in slot 1 is used.
        Game.run("/welnovel give CmdStats holz", "/welnovel give CmdStats gold", "use CmdStats 0", "tick 120",
                "use CmdStats 1", "tick 120");
        List<String> own = Game.run("CmdStats /welnovel stats");
        assertEquals("[CmdStats] Wheel of Fortune stats of CmdStats", own.get(0));
        assertEquals("[CmdStats] Spins: 2 (wooden 1, iron 0, gold 1, diamond 0, netherite 0)", own.get(1));
        assertTrue(own.get(2).startsWith("[CmdStats] Jackpots: "), own.get(2));
        // From the console the player must be named; the lines then carry the "[Server]" prefix.
        assertTrue(Game.run("/welnovel stats CmdStats").contains("[Server] Spins: 2 (wooden 1, iron 0, gold 1, diamond 0, netherite 0)"));
        // With no player name, the bare command from the console fails with a single line.
        assertEquals(List.of("[Server] failed: A player is required to run this command here"), Game.run("/welnovel"));
    }

    @Test
    void topMergesSavedAndLiveValuesHighestFirstAtMostTen() throws IOException {
        // Values far above anything other tests count, so these rows fill the board.
        saveSpins(uuid("cmdTopa"), 3000);
        // Both players start from a saved 3000, which they load on joining.
        saveSpins(uuid("CmdTopB"), 3000);
        join("cmdTopa", "CmdTopB");
        // Board: c0ffee00 ranks first with 4000, then the two players with 3000, in the order the
        // test expects. Entries i = 1 to 7 fill ranks 4 to 10 with 2009 down to 2003. i = 8 and 9
        // (2002 and 2001) fall past the ten-row limit.
        saveSpins(uuid("CmdTopB"), 1); // stale file of an online player: the live value wins
        List<String> expected = new ArrayList<>(List.of("[Server] Top 10: Spins", "[Server] 1. c0ffee00: 4000",
                "[Server] 2. cmdTopa: 3000", "[Server] 3. CmdTopB: 3000"));
        for (int i = 0; i < 10; i++) {
            // Each UUID is a valid string whose first group is "c0ffee0" plus i. An unknown player
            // is shown by that 8-character group, as the expected rows above show.
            saveSpins("c0ffee0" + i + "-0000-4000-8000-000000000000", i == 0 ? 4000 : 2010 - i);
            if (i > 0 && i < 8) {
                expected.add("[Server] " + (i + 3) + ". c0ffee0" + i + ": " + (2010 - i));
            }
        }
        assertEquals(expected, Game.run("/welnovel top"));
    }

    @Test
    void topOfEmptyBoardSaysSo() throws IOException {
        // Other tests' saved files may hold jackpots: set them aside while the board is read.
        Path aside = Path.of("world", "stats-aside-cmdtest");
        // The folder is moved only if it exists, and only then moved back, so an absent folder is
        // left absent.
        boolean moved = Files.isDirectory(STATS);
        if (moved) {
            // With the folder gone, no saved file can add jackpots, so the board must be empty.
            Files.move(STATS, aside);
        }
        try {
            assertEquals(List.of("[Server] Top 10: Jackpots", "[Server] No entries yet."), Game.run("/welnovel top jackpots"));
        } finally {
            if (moved) {
                Files.move(aside, STATS);
            }
        }
    }

    @Test
    void giveTakesBothLanguagesInStacksOfSixteen() {
        join("CmdGive");
        // As an op, the player also gets the command's feedback, which is the fifth expected line.
        Game.run("op CmdGive");
        String wheel = " Diamond Wheel of Fortune";
        // The upper-case German tier name is accepted. 40 wheels arrive as two stacks of 16 and
        // one of 8.
        assertEquals(List.of("CmdGive receives 16" + wheel, "CmdGive receives 16" + wheel, "CmdGive receives 8" + wheel,
                        "[Server] Gave 40" + wheel + " to 1 players", "[CmdGive] [Server: Gave 40" + wheel + " to 1 players]"),
                Game.run("/welnovel give CmdGive DIAMANT 40"));
        // The English tier name works too, and the count defaults to 1.
        assertEquals("CmdGive receives 1 Iron Wheel of Fortune", Game.run("/welnovel give CmdGive Iron").get(0));
        // An unknown tier gives exactly one failure line.
        assertEquals(List.of("[Server] failed: Unknown wheel tier: Kupfer"), Game.run("/welnovel give CmdGive Kupfer 5"));
    }

    @Test
    void opVerbsRefusePlayersWithoutOp() {
        join("CmdPeon");
        for (String verb : List.of("/welnovel give CmdPeon gold 1", "/welnovel reload", "/welnovel config")) {
            // Each op-only verb, run by a player without op, prints exactly one failure line.
            List<String> out = Game.run("CmdPeon " + verb);
            assertEquals(1, out.size(), out::toString);
            assertTrue(out.get(0).startsWith("[CmdPeon] failed: "), out.get(0));
        }
    }

    @Test
    void reloadAppliesFileSendsRulesAndKeepsThemOnBrokenFile() {
        join("CmdRules");
        // Checks that blacklist entries are trimmed, lower-cased and given the minecraft namespace
        // when none is set, and that an empty entry is dropped.
        Game.writeConfig("{\"spinSeconds\": 7, \"badLuck\": false, \"randomItemBlacklist\": [\" Elytra \", \"SomeMod:*\", \"\"]}");
        List<String> out = Game.run("/welnovel reload");
        // The reload also replaces the rules the server shows to clients.
        assertEquals(new SpinRules(false, true, true, List.of("minecraft:elytra", "somemod:*")), SpinRules.displayed());
        assertTrue(out.containsAll(List.of("[Server] Config reloaded.", "[Server] Spin duration: 7 s, starter wheels: 3",
                "[Server] Bad luck: OFF, mob spawns: ON, blanks: ON")), out::toString);
        // A file cut short after a value makes the parser hit end of input.
        Game.writeConfig("{\"spinSeconds\": 9");
        out = Game.run("/welnovel reload");
        assertEquals(1, out.size(), out::toString);
        assertTrue(out.get(0).startsWith("[Server] failed: Could not reload the config: ") && out.get(0).contains("EOF"), out.get(0));
        // After the failed reload, the 7 s from the last good file still applies.
        assertEquals(7, WelnovelConfig.get().spinSeconds);
        assertTrue(Game.run("/welnovel config").contains("[Server] Random item blacklist: minecraft:elytra, somemod:*"));
    }

    @Test
    void configListsDefaultsWithNoBlacklist() {
        // Resets first, so the listing shows the defaults, with "none" for an empty blacklist.
        Game.resetConfig();
        assertEquals(List.of("[Server] Config (config/welnovel.json):", "[Server] Spin duration: 5 s, starter wheels: 3",
                "[Server] Bad luck: ON, mob spawns: ON, blanks: ON",
                "[Server] Jackpot broadcast: ON, chest loot: ON, wandering trader: ON",
                "[Server] Random item blacklist: none"), Game.run("/welnovel config"));
    }
}
