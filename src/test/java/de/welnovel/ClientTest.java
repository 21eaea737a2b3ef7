/*
 * Checks the client side of the wheel mod by typing console verbs through Game.run: the spin
 * screen a mod client sees, the result frame built from a spin payload, tooltips that follow the
 * rules the server sends, and the creative tab order. Every player these tests join has a name
 * starting with "Ct", so the after-each hook can find and remove all of them and then restore the
 * default config, keeping one test's players and rules out of the next. Screen state is read only
 * through the "screen: " lines that the "screen" verb prints.
 */
package de.welnovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import de.welnovel.network.SpinPayload;

import launcher.Launcher;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * Verb that prints the gold wheel item's tooltip, one output line per tooltip line.
     */
    private static final String GOLD = "tooltip welnovel:gold_welnovel";
    /**
     * Tooltip under the default rules. The tests below read index 3 as the field tally: with
     * blanks off it becomes 4 bad or blank of 31 fields (one field fewer), and with bad luck and
     * mob spawns off it becomes 1 of 28 (four fewer).
     */
    private static final List<String> DEFAULT_TOOLTIP = List.of("Gold Wheel of Fortune",
            "Right-click to spin (32 fields)", "Quality: ★★★☆☆", "3 jackpots, 8 random, 5 bad or blank of 32 fields",
            "Found in treasure chests or won on the iron wheel's upgrade field");

    @AfterEach
    void leaveAndReset() {
        // The names are collected with toList before any "leave" runs, so leaving does not change
        // the player list while it is being streamed.
        Launcher.server.getPlayerList().getPlayers().stream().map(player -> player.label())
                .filter(name -> name.startsWith("Ct")).toList().forEach(name -> Game.run("leave " + name));
        Game.resetConfig();
    }

    /**
     * Gives one gold wheel and returns the index of the first inventory slot that holds one, ready
     * for the "use" verb. Throws AssertionError if the give left no gold wheel in the inventory.
     */
    private static int goldSlot(String name) {
        Game.run("/welnovel give " + name + " gold 1");
        ItemStack[] slots = Game.player(name).getInventory().slots;
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].getItem() == Welnovel.WHEELS.get(WheelTier.GOLD)) {
                return i;
            }
        }
        throw new AssertionError("no gold wheel");
    }

    private static List<String> frame() {
        // substring(8) removes the eight-character "screen: " prefix, so index 0 is the title and
        // index 1 is the field or result line.
        return Game.run("screen").stream().filter(line -> line.startsWith("screen: ")).map(line -> line.substring(8)).toList();
    }

    @Test
    void spinOpensScreenThatStopsOnServerFieldAndClosesOnlyThen() {
        // Only the first player to join runs on this client, so only CtAlex gets a screen; CtBob's
        // use below must open none.
        assertTrue(Game.run("join CtAlex").contains("CtAlex joined the game on this client"));
        Game.run("join CtBob");
        int alex = goldSlot("CtAlex");
        int bob = goldSlot("CtBob");
        assertTrue(Game.run("use CtAlex " + alex).contains("screen opened: Gold Wheel of Fortune"));
        assertFalse(Game.run("use CtBob " + bob).stream().anyMatch(line -> line.startsWith("screen opened")));

        Game.run("tick 99");
        List<String> turning = frame();
        assertEquals("Gold Wheel of Fortune", turning.get(0));
        assertTrue(WheelTier.GOLD.fields().stream().anyMatch(f -> f.displayName().getString().equals(turning.get(1))));
        // A click while the wheel turns must not close the screen.
        assertFalse(Game.run("click").contains("screen closed"));

        // Two more ticks pass the 100th tick, so both spins pay out during this call and their
        // chat lines are kept for the checks below.
        List<String> paid = new ArrayList<>(Game.run("tick 2"));
        List<String> last = frame();
        assertEquals("Click to close", last.get(last.size() - 1));
        assertTrue(last.get(1).startsWith("Result: "), last::toString);
        // substring(8) removes "Result: ". The field name is quoted so that characters like
        // brackets or stars in it match literally in the regex.
        String field = Pattern.quote(last.get(1).substring(8));
        // The payout line is either the plain result, optionally followed by " - " and the prizes,
        // or the jackpot broadcast for the same field.
        assertTrue(paid.stream().anyMatch(line -> line.matches("\\[CtAlex\\] (Gold Wheel of Fortune: " + field
                + "( - .*)?|JACKPOT! CtAlex won " + field + " on the Gold Wheel of Fortune!)")), paid::toString);
        // the second player has no mod client: no screen, but the spin is paid all the same
        assertTrue(paid.stream().anyMatch(line -> line.matches("\\[CtBob\\] (Gold Wheel of Fortune: |JACKPOT! CtBob ).*")));
        // After the payout the server no longer counts CtBob as spinning.
        assertFalse(SpinManager.isSpinning(Game.player("CtBob")));
        // Only now, with the result shown, does a click close the screen.
        assertTrue(Game.run("click").contains("screen closed"));
    }

    @Test
    void randomFieldScreenListsThePrizes() {
        Game.run("join CtDora");
        // Sends a wooden-tier spin payload straight to the client with one stack of three diamonds
        // as its prize. No server spin takes place.
        ServerPlayNetworking.send(Game.player("CtDora"),
                new SpinPayload(WheelTier.HOLZ.ordinal(), 3, 20, List.of(new ItemStack(Items.DIAMOND, 3))));
        // 21 ticks are enough for the screen to reach its result frame, which lists the stack as
        // "3× Diamond" above the close hint.
        Game.run("tick 21");
        assertEquals(List.of("Wooden Wheel of Fortune", "Result: Random Item", "3\u00d7 Diamond", "Click to close"), frame());
    }

    @Test
    void clientShowsServerRulesFromJoinAndReloadAndDefaultsAfterLeave() {
        List<String> blanksOff = List.of(DEFAULT_TOOLTIP.get(0), DEFAULT_TOOLTIP.get(1), DEFAULT_TOOLTIP.get(2),
                "3 jackpots, 8 random, 4 bad or blank of 31 fields", "Switched off on this server: blanks",
                DEFAULT_TOOLTIP.get(4));
        // The client shows the default tooltip until the server sends other rules.
        Game.run("join CtCara");
        assertEquals(DEFAULT_TOOLTIP, Game.run(GOLD));
        Game.writeConfig("{\"blanks\": false}");
        // The reload sends the new rules to the joined client, so its tooltip drops a blank field
        // and names blanks as switched off.
        Game.run("/welnovel reload");
        assertEquals(blanksOff, Game.run(GOLD));
        // Once the player has left, the client falls back to the default tooltip. Rejoining makes
        // the server send the blanks-off rules again.
        Game.run("leave CtCara");
        assertEquals(DEFAULT_TOOLTIP, Game.run(GOLD));
        Game.run("join CtCara");
        assertEquals(blanksOff, Game.run(GOLD));
    }

    @Test
    void tooltipNamesBadLuckAloneWhenMobSpawnsAreOffToo() {
        Game.run("join CtCara");
        // Mob spawns are also off here, but the tooltip's "switched off" line names only bad luck.
        Game.writeConfig("{\"badLuck\": false, \"mobSpawns\": false}");
        Game.run("/welnovel reload");
        List<String> tooltip = Game.run(GOLD);
        assertEquals("3 jackpots, 8 random, 1 bad or blank of 28 fields", tooltip.get(3));
        assertEquals("Switched off on this server: bad luck", tooltip.get(4));
    }

    @Test
    void creativeTabListsWheelsInTierOrder() {
        // The tab lists only the five wheels, each as registry id then display name, from wooden
        // to netherite.
        assertEquals(List.of("welnovel:welnovel Wooden Wheel of Fortune", "welnovel:eisen_welnovel Iron Wheel of Fortune",
                "welnovel:gold_welnovel Gold Wheel of Fortune", "welnovel:diamant_welnovel Diamond Wheel of Fortune",
                "welnovel:netherit_welnovel Netherite Wheel of Fortune"), Game.run("tab"));
    }
}
