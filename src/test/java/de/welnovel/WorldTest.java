/*
 * Covers the config file's life cycle, starter wheels, wheels in chest loot and the wandering
 * trader's offer. Config changes are written to the file and then applied with /welnovel reload.
 * Where loot tables or trades must pick up the change, the game's own reload follows. Chest
 * chances are checked by rolling each table 1000 times and counting output lines that name a
 * wheel, against wide bands. The after-each hook makes the two test players leave if online and
 * restores the defaults.
 */
package de.welnovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import launcher.Launcher;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WorldTest {
    /**
     * Prefix of the single line a failed reload prints.
     */
    private static final String RELOAD_FAILED = "[Server] failed: Could not reload the config: ";

    @AfterEach
    void cleanUp() {
        for (String name : List.of("WorldNew", "WorldZero")) {
            if (Launcher.server.getPlayerList().getPlayers().stream().anyMatch(p -> p.label().equals(name))) {
                Game.run("leave " + name);
            }
        }
        Game.resetConfig();
    }

    @Test
    void configFileIsWrittenOnFirstStartThenReadClampedAndNormalised() throws Exception {
        Game.boot();
        // The file holds the default text, whether first start wrote it or a previous test's reset
        // put it back.
        assertEquals(WelnovelConfig.DEFAULT_FILE, Files.readString(Path.of("config", "welnovel.json")));

        // Sets mob spawns off, so the next file can show that a missing key goes back to its
        // default.
        Game.writeConfig("{\"mobSpawns\": false, \"blanks\": false}");
        Game.run("/welnovel reload");
        assertFalse(WelnovelConfig.get().mobSpawns);
        // The file has a comment, a spin time above the limit, a negative starter count and untidy
        // blacklist entries, which the assertions below expect to come out as 30, 0 and a
        // normalised list.
        Game.writeConfig("""
                {
                  // a comment
                  "spinSeconds": 45,
                  "starterWheels": -2,
                  "randomItemBlacklist": [" Elytra ", "somemod:*", ""]
                }
                """);
        List<String> out = Game.run("/welnovel reload");
        assertTrue(out.contains("[Server] Config reloaded."), out::toString);
        WelnovelConfig config = WelnovelConfig.get();
        assertEquals(30, config.spinSeconds);
        assertEquals(0, config.starterWheels);
        assertEquals(List.of("minecraft:elytra", "somemod:*"), config.randomItemBlacklist);
        // keys missing from the file take the defaults, not the previous file's values
        assertTrue(config.mobSpawns && config.blanks && config.badLuck && config.chestLoot);
    }

    @Test
    void emptyOrBrokenFileReportsItsErrorAndKeepsThePreviousSettings() {
        Game.writeConfig("{\"spinSeconds\": 12}");
        Game.run("/welnovel reload");
        WelnovelConfig before = WelnovelConfig.get();
        assertEquals(12, before.spinSeconds);

        Game.writeConfig("");
        assertEquals(List.of(RELOAD_FAILED + "Datei ist leer"), Game.run("/welnovel reload"));
        Game.writeConfig("{\n  \"spinSeconds\": 7,\n");
        List<String> out = Game.run("/welnovel reload");
        assertEquals(1, out.size(), out::toString);
        assertTrue(out.get(0).startsWith(RELOAD_FAILED) && out.get(0).length() > RELOAD_FAILED.length(), out::toString);
        // A failed reload keeps the very same config object, not a copy.
        assertSame(before, WelnovelConfig.get());
    }

    @Test
    void starterWheelsComeOnceAndNotAtAllWhenZero() {
        // The first join gives three wooden wheels.
        assertTrue(Game.run("join WorldNew").contains("WorldNew receives 3 Wooden Wheel of Fortune"));
        // After the rejoin, the output and the inventory listing name no wheel, so starter wheels
        // are not given a second time.
        List<String> again = Game.run("leave WorldNew", "join WorldNew", "inv WorldNew");
        assertTrue(again.stream().noneMatch(line -> line.contains("Wheel")), again::toString);

        // With zero starter wheels, a new player gets none.
        Game.writeConfig("{\"starterWheels\": 0}");
        Game.run("/welnovel reload");
        List<String> zero = Game.run("join WorldZero", "inv WorldZero");
        assertTrue(zero.stream().noneMatch(line -> line.contains("Wheel")), zero::toString);
    }

    @Test
    void namedChestsHoldWheelsAtTheirChances() {
        // 1000 chests each: a count outside these bands is over six standard deviations off
        List<String> dungeon = roll("simple_dungeon");
        // The band is centred on 500 of 1000 dungeon chests.
        assertBetween(400, 600, count(dungeon, "Wooden Wheel"));
        assertBetween(80, 220, count(dungeon, "Iron Wheel"));
        // Rejects a count of 0, 4–9 or any multi-digit number before "Wooden", so each wooden
        // stack holds 1 to 3.
        assertTrue(dungeon.stream().noneMatch(line -> line.matches(".*\\b([04-9]|\\d\\d+) Wooden.*")));
        assertTrue(dungeon.stream().anyMatch(line -> line.contains("3 Wooden")));
        assertEquals(0, count(dungeon, "Gold Wheel") + count(dungeon, "Diamond Wheel") + count(dungeon, "Netherite"));
        for (String table : List.of("bastion_treasure", "end_city_treasure")) {
            List<String> chests = roll(table);
            assertBetween(210, 390, count(chests, "Gold Wheel"));
            assertBetween(40, 160, count(chests, "Diamond Wheel"));
            assertBetween(1, 80, count(chests, "Netherite Wheel"));
            assertEquals(0, count(chests, "Wooden Wheel"), table);
        }
        for (String table : List.of("ancient_city", "woodland_mansion")) {
            List<String> chests = roll(table);
            assertBetween(210, 390, count(chests, "Gold Wheel"));
            assertEquals(0, count(chests, "Netherite Wheel"), table);
        }
    }

    @Test
    void otherTablesDataPackTablesAndSwitchedOffLootGetNoWheels() {
        Game.boot();
        // The dungeon table gets pools, while the bonus chest is among the tables left alone.
        assertFalse(pools(BuiltInLootTables.SIMPLE_DUNGEON).isEmpty());
        assertTrue(pools(BuiltInLootTables.SPAWN_BONUS_CHEST).isEmpty());
        LootTable.Builder replaced = LootTable.lootTable();
        // A table from a data pack must not be changed, so the listeners add nothing to the
        // builder.
        LootTableEvents.MODIFY.listeners.forEach(listener -> listener.modifyLootTable(
                BuiltInLootTables.SIMPLE_DUNGEON, replaced, LootTableSource.DATA_PACK, RegistryAccess.BUILT_IN));
        assertTrue(replaced.build().pools().isEmpty());

        Game.writeConfig("{\"chestLoot\": false}");
        // The game's own reload rebuilds the loot tables, so the switched-off setting reaches
        // them.
        Game.run("/welnovel reload", "reload");
        // After the rebuild, every loaded loot table is expected to have no pools.
        assertTrue(Launcher.server.lootTables.values().stream().allMatch(table -> table.pools().isEmpty()));
        assertEquals(List.of("chest is empty"), Game.run("loot chests/bastion_treasure"));
    }

    @Test
    void traderOffersWheelsOnlyWhileSwitchedOn() {
        // The trader's wheel offer under the default config.
        String offer = "offer: 5 Emerald for 1 Wooden Wheel of Fortune, 4 uses";
        assertTrue(Game.run("trader").contains(offer));
        Game.writeConfig("{\"wanderingTrader\": false}");
        // The game reload rebuilds the trades with the setting switched off.
        Game.run("/welnovel reload", "reload");
        List<String> offers = Game.run("trader");
        assertTrue(offers.stream().noneMatch(line -> line.contains("Wheel")), offers::toString);
    }

    private static List<String> roll(String table) {
        // All 1000 loot verbs run in one Game.run call, and their output lines are returned
        // together.
        return Game.run(Collections.nCopies(1000, "loot chests/" + table).toArray(String[]::new));
    }

    private static long count(List<String> chests, String wheel) {
        // Counts output lines that contain the wheel name.
        return chests.stream().filter(line -> line.contains(wheel)).count();
    }

    private static void assertBetween(long min, long max, long actual) {
        assertTrue(actual >= min && actual <= max, actual + " not in " + min + ".." + max);
    }

    private static List<?> pools(net.minecraft.resources.ResourceKey<LootTable> key) {
        // Pools of the table loaded under this key.
        return Launcher.server.lootTables.get(key).pools();
    }
}
