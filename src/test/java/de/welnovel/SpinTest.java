/*
 * Covers a spin on the server from use to payout. Using a wheel takes one item, puts every wheel
 * tier on cooldown and counts the spin at once; the payout comes after the spin's ticks. Payout
 * waits while the player is dead, but a player who leaves or a server that stops is paid at once.
 * The tests also check that config rules keep fields and items out, and what each field does. The
 * join helper records names for cleanup. landed turns a payout chat line back into a field index.
 * capture collects the printed output of calls made outside Game.run.
 */
package de.welnovel;

import static de.welnovel.WelnovelStats.BAD_LUCK;
import static de.welnovel.WelnovelStats.BLANKS;
import static de.welnovel.WelnovelStats.JACKPOTS;
import static de.welnovel.WelnovelStats.RANDOM_WINS;
import static de.welnovel.WelnovelStats.SPINS;
import static de.welnovel.WelnovelStats.SPINS_BY_TIER;
import static de.welnovel.WelnovelStats.get;
import static de.welnovel.WheelField.Category.BAD;
import static de.welnovel.WheelField.Category.BLANK;
import static de.welnovel.WheelField.Category.JACKPOT;
import static de.welnovel.WheelField.Category.RANDOM;
import static de.welnovel.WheelTier.EISEN;
import static de.welnovel.WheelTier.GOLD;
import static de.welnovel.WheelTier.HOLZ;
import static de.welnovel.WheelTier.NETHERIT;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import launcher.Launcher;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.GameMasterBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SpinTest {
    /**
     * Names joined in this test; only those still online are made to leave afterwards.
     */
    private final List<String> joined = new ArrayList<>();

    @AfterEach
    void leaveAndReset() {
        joined.stream().filter(name -> Launcher.server.getPlayerList().getPlayers().stream()
                .anyMatch(p -> p.label().equals(name))).forEach(name -> Game.run("leave " + name));
        Game.resetConfig();
    }

    @Test
    void spinCoolsAllWheelsUsesOneAndPaysAfterSpinTicks() {
        // The player holds two gold wheels, so one is left after use.
        ServerPlayer p = join("SpinUse", "gold 2");
        use(p, GOLD);
        assertEquals(1, inventory(p).get(GOLD.item()));
        // Using one tier puts all five wheel items on cooldown.
        assertTrue(Welnovel.WHEELS.values().stream().allMatch(w -> p.getCooldowns().isOnCooldown(new ItemStack(w))));
        // The spin counters go up at use time, before any payout.
        assertEquals(List.of(1, 1), List.of(get(p, SPINS), get(p, SPINS_BY_TIER.get(GOLD))));

        // 99 ticks into the default 100-tick spin, nothing has reached this player's chat yet.
        assertEquals(List.of(), chat("SpinUse", Game.run("tick 99")));
        // Inventory before the payout tick, to add the expected prizes to.
        Map<Item, Integer> items = inventory(p);
        // The 100th tick pays out.
        List<String> out = Game.run("tick");
        WheelField field = GOLD.field(landed("SpinUse", GOLD, out));
        // Only the stat of the landed field's category is 1; the other three stay 0.
        Map.of(JACKPOT, JACKPOTS, RANDOM, RANDOM_WINS, BAD, BAD_LUCK, BLANK, BLANKS).forEach((category, stat) ->
                assertEquals(field.category() == category ? 1 : 0, get(p, stat), stat.toString()));
        // The exact inventory check skips random fields and relies on a non-random field's roll
        // giving the same stacks again.
        if (!field.isRandom()) {
            field.prizes().roll(p).forEach(stack -> items.merge(stack.getItem(), stack.getCount(), Integer::sum));
            assertEquals(items, inventory(p));
        }
        // The payout also plays a sound and spawns particles with a count of 12.
        assertTrue(out.stream().anyMatch(line -> line.startsWith("sound "))
                && out.stream().anyMatch(line -> line.matches("particles .* x12")), out::toString);
    }

    @Test
    void deadPlayersSpinWaitsThroughLeaveAndPaysOnceAlive() {
        use(join("SpinDead", "gold 1"), GOLD);
        Game.player("SpinDead").setHealth(0);
        // While the player is dead, nothing is paid in 150 ticks, and unlike a living player's
        // leave, leaving pays nothing either.
        assertEquals(List.of(), chat("SpinDead", Game.run("tick 150", "leave SpinDead")));
        // joined again without cooldowns, so a second use reaches the wheel while the spin waits
        ServerPlayer p = join("SpinDead", "gold 1");
        // The spin from before the leave still counts, so the new use is refused and the wheel is
        // not taken.
        assertEquals(List.of("[SpinDead action bar] The wheel is still spinning!"), use(p, GOLD));
        assertEquals(1, inventory(p).get(GOLD.item()));
        p.setHealth(0);
        assertEquals(List.of(), chat("SpinDead", Game.run("tick 150")));
        p.setHealth(20);
        // The first tick after revival pays the waiting spin, with exactly one chat line.
        assertEquals(1, chat("SpinDead", Game.run("tick")).size());
        // The spin is paid only once.
        assertEquals(List.of(), chat("SpinDead", Game.run("tick 150")));
    }

    @Test
    void leaveAndStopPayPendingSpinAtOnce() {
        use(join("SpinLeave", "gold 1"), GOLD);
        // Leaving pays the pending spin at once, so the payout line is in the leave output.
        landed("SpinLeave", GOLD, Game.run("leave SpinLeave"));
        use(join("SpinStop", "gold 1"), GOLD);
        // the shared game cannot stop; `stop` fires SERVER_STOPPING first, so fire its listeners
        landed("SpinStop", GOLD, capture(() -> ServerLifecycleEvents.SERVER_STOPPING.listeners
                .forEach(listener -> listener.onServerStopping(Launcher.server))));
    }

    @Test
    void rulesKeepForbiddenFieldsOut() {
        // Spins last 1 s here, so 20 ticks finish each spin before the next use.
        config("{\"badLuck\": false, \"blanks\": false, \"spinSeconds\": 1}");
        // 2000 picks per tier under these rules produce no bad or blank field.
        assertTrue(picks().noneMatch(field -> field.category() == BAD || field.category() == BLANK));
        ServerPlayer p = join("SpinRules", "wood 64");
        for (int i = 0; i < 40; i++) {
            use(p, HOLZ);
            Game.run("tick 20");
        }
        // All 40 spins were counted, and none landed on bad luck or a blank.
        assertEquals(List.of(40, 0, 0), List.of(get(p, SPINS), get(p, BAD_LUCK), get(p, BLANKS)));
        // The new file replaces the old one, so bad luck and blanks are back on and only mob
        // spawns are off.
        config("{\"mobSpawns\": false}");
        assertTrue(picks().noneMatch(field -> List.of("zombies", "skeleton").contains(field.key())));
        // Other bad fields still come up with mob spawns off.
        assertTrue(picks().anyMatch(field -> field.category() == BAD));
    }

    @Test
    void blacklistedItemsAndNamespacesNeverComeFromRandomFields() {
        ServerPlayer p = join("SpinBlack", "wood 1");
        config("{\"randomItemBlacklist\": [\"minecraft:diamond\"]}");
        // Builds the random item pool under the current rules, for the player's enabled feature
        // set.
        List<Item> pool = RandomPool.ANY.items(p.level().enabledFeatures(), WelnovelConfig.get().rules());
        assertTrue(!pool.contains(Items.DIAMOND) && pool.contains(Items.EMERALD));
        // Besides the blacklist, the pool holds no wheels, spawn eggs, game-master blocks or
        // barriers.
        assertTrue(pool.stream().noneMatch(item -> item instanceof WelnovelItem || item instanceof SpawnEggItem
                || item instanceof GameMasterBlockItem || item == Items.BARRIER), pool::toString);
        // Blacklisting the whole namespace means no random field of any tier may give an item.
        config("{\"randomItemBlacklist\": [\"minecraft:*\"]}");
        // Each stack a random field rolls is labelled with tier and field key, so a failure shows
        // where it came from.
        List<String> leaks = Arrays.stream(WheelTier.values()).flatMap(tier -> tier.fields().stream()
                .filter(WheelField::isRandom).flatMap(field -> field.prizes().roll(p).stream()
                        .map(stack -> tier + " " + field.key() + ": " + stack))).toList();
        assertEquals(List.of(), leaks);
    }

    @Test
    void fieldEffects() {
        ServerPlayer p = join("SpinFx", "wood 1");
        // The totem field gives three single totems, each in its own slot.
        resolve(p, NETHERIT, "totem");
        assertEquals(3, Arrays.stream(p.getInventory().slots)
                .filter(s -> s.getItem() == Items.TOTEM_OF_UNDYING && s.getCount() == 1).count());
        resolve(p, EISEN, "xp_levels");
        assertEquals(5, p.experienceLevel);
        resolve(p, HOLZ, "hunger");
        assertTrue(p.effects.stream().anyMatch(effect -> effect.effect().equals(MobEffects.HUNGER)));
        // The entity count before the spawns marks where this test's entities start in the list.
        int before = p.level().entities.size();
        resolve(p, HOLZ, "zombies");
        resolve(p, HOLZ, "skeleton");
        resolve(p, HOLZ, "fireworks");
        // Fireworks put 8 rockets in the inventory and also spawn 5 rocket entities, after the two
        // zombies and the skeleton.
        assertEquals(8, inventory(p).get(Items.FIREWORK_ROCKET));
        var added = p.level().entities.subList(before, p.level().entities.size());
        assertEquals(List.of("minecraft:zombie", "minecraft:zombie", "minecraft:skeleton"),
                added.stream().limit(3).map(e -> e.label()).toList());
        assertEquals(Collections.nCopies(5, "minecraft:firework_rocket"), added.stream().skip(3).map(e -> e.label()).toList());
    }

    @Test
    void randomFieldsListTheirItemsAndJackpotsAreBroadcastWhileEnabled() {
        ServerPlayer a = join("SpinChatA", "wood 1");
        List<String> out = capture(() -> resolve(a, HOLZ, "random_item"));
        // substring(19) removes "SpinChatA receives ", leaving a count and an item name.
        String got = out.stream().filter(line -> line.startsWith("SpinChatA receives ")).findFirst().orElseThrow().substring(19);
        // Turns the receive line into the chat form: "1 Emerald" becomes "Emerald", "3 Diamond"
        // becomes "3× Diamond".
        String listed = got.startsWith("1 ") ? got.substring(2) : got.replaceFirst(" ", "\u00d7 ");
        assertTrue(out.contains("[SpinChatA] Wooden Wheel of Fortune: Random Item - " + listed), out::toString);

        join("SpinChatB", "wood 1");
        String jackpot = "JACKPOT! SpinChatA won 2\u00d7 Diamond on the Wooden Wheel of Fortune!";
        // The "SpinChat" prefix matches both players, so the broadcast must reach each of them
        // once.
        assertEquals(List.of("[SpinChatA] " + jackpot, "[SpinChatB] " + jackpot),
                chat("SpinChat", capture(() -> resolve(a, HOLZ, "diamonds"))));
        config("{\"jackpotBroadcast\": false}");
        // With broadcast off, only the winner sees a plain result line.
        assertEquals(List.of("[SpinChatA] Wooden Wheel of Fortune: 2\u00d7 Diamond"),
                chat("SpinChat", capture(() -> resolve(a, HOLZ, "diamonds"))));
    }

    /**
     * wheels is a give argument such as "gold 2"; the name is recorded for cleanup.
     */
    private ServerPlayer join(String name, String wheels) {
        Game.run("join " + name, "/welnovel give " + name + " " + wheels);
        joined.add(name);
        return Game.player(name);
    }

    /**
     * Uses the first of the 36 inventory slots that holds a wheel of this tier. Throws if there is
     * none.
     */
    private static List<String> use(ServerPlayer p, WheelTier tier) {
        ItemStack[] slots = p.getInventory().slots;
        return Game.run("use " + p.label() + " " + IntStream.range(0, 36)
                .filter(i -> slots[i].getItem() == tier.item() && !slots[i].isEmpty()).findFirst().orElseThrow());
    }

    private static void resolve(ServerPlayer p, WheelTier tier, String key) {
        // Finds the index of the field with this key among the tier's 32 fields and pays it out
        // directly, without a spin.
        SpinManager.resolve(p, tier, IntStream.range(0, 32).filter(i -> tier.field(i).key().equals(key)).findFirst().orElseThrow());
    }

    /**
     * Writes the file and reloads it. Keys the file leaves out take their defaults.
     */
    private static void config(String json) {
        Game.writeConfig(json);
        Game.run("/welnovel reload");
    }

    /**
     * The stream is lazy, so each pick uses the rules in force when the stream is consumed, and a
     * short-circuiting match may stop before all 2000 picks of every tier.
     */
    private static Stream<WheelField> picks() {
        RandomSource random = RandomSource.create();
        return Arrays.stream(WheelTier.values()).flatMap(tier -> IntStream.range(0, 2000)
                .mapToObj(i -> tier.field(SpinManager.pickField(random, tier, WelnovelConfig.get().rules()))));
    }

    /**
     * Total count per item, with stacks of the same item in several slots added together.
     */
    private static Map<Item, Integer> inventory(ServerPlayer p) {
        return Arrays.stream(p.getInventory().slots).filter(s -> !s.isEmpty())
                .collect(Collectors.toMap(ItemStack::getItem, ItemStack::getCount, Integer::sum));
    }

    private static List<String> chat(String name, List<String> out) {
        // Prefix match, so a shared prefix such as "SpinChat" selects the lines of several
        // players.
        return out.stream().filter(line -> line.startsWith("[" + name)).toList();
    }

    // the payout's chat line names the field the spin landed on
    private static int landed(String name, WheelTier tier, List<String> out) {
        // The wheel's display name, as used in payout lines.
        String wheel = new ItemStack(tier.item()).getHoverName().getString();
        for (int i = 0; i < 32; i++) {
            String field = tier.field(i).displayName().getString(), result = "[" + name + "] " + wheel + ": " + field;
            // A payout reads "[name] wheel: field", optionally followed by " - " and the prizes,
            // or is the jackpot broadcast naming the same field.
            if (out.stream().anyMatch(line -> line.equals(result) || line.startsWith(result + " - ")
                    || line.equals("[" + name + "] JACKPOT! " + name + " won " + field + " on the " + wheel + "!"))) {
                return i;
            }
        }
        throw new AssertionError("no payout in " + out);
    }

    /**
     * Swaps System.out for a UTF-8 buffer so symbols like × survive. The stream is restored in
     * finally even if the action throws.
     */
    private static List<String> capture(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return buffer.toString(UTF_8).lines().toList();
    }
}
