/*
 * Runs server-side wheel spins. startSpin picks the field and rolls the items at once, stores them
 * per player UUID in a shared map and tells the client. The end-of-tick handler counts each entry
 * down and pays it out at zero. Payout goes through resolve, which gives the stored items, runs
 * the field's action, records stats, sends the chat message and plays sound and particles. init
 * must run once so that the tick, disconnect and stop handlers are registered; disconnect and
 * server stop try to resolve pending spins early.
 */
package de.welnovel;

import de.welnovel.network.SpinPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/**
 * Hält den Dreh-Zustand serverseitig: Ergebnisfeld und Item-Loot stehen sofort fest, der Effekt
 * tritt erst nach Ablauf der Drehdauer ein.
 */
public final class SpinManager {

    /** Standard-Drehdauer in Ticks. */
    public static final int DEFAULT_SPIN_TICKS = 100;

    /**
     * Keyed by player UUID, so there is at most one pending spin per player; startSpin's put
     * replaces any earlier entry. tick, startSpin, resolveNow and the stop handlers all read and
     * change this map.
     */
    private static final Map<UUID, PendingSpin> PENDING = new HashMap<>();

    /**
     * Fixes the result when the spin starts, so the payout matches what the client was sent.
     * ticksLeft is the only mutable field, and only tick changes it.
     */
    private static final class PendingSpin {
        final WheelTier tier;
        final int field;
        final List<ItemStack> prizes;
        int ticksLeft;

        PendingSpin(WheelTier tier, int field, List<ItemStack> prizes, int ticksLeft) {
            this.tier = tier;
            this.field = field;
            this.prizes = prizes;
            this.ticksLeft = ticksLeft;
        }
    }

    private SpinManager() {
    }

    /**
     * The stopping handler copies the keys into a new list because resolveNow removes entries from
     * PENDING, and removing while iterating the live key set would break the loop. SERVER_STOPPED
     * then drops the entries that could not be resolved because their player was missing or dead.
     */
    static void init() {
        ServerTickEvents.END_SERVER_TICK.register(SpinManager::tick);

        // Disconnect → sofort auflösen, damit nichts verloren geht.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                resolveNow(server, handler.player.getUUID()));

        // Server stoppt → alle offenen Drehungen auflösen.
        ServerLifecycleEvents.SERVER_STOPPING.register(server ->
                new ArrayList<>(PENDING.keySet()).forEach(uuid -> resolveNow(server, uuid)));
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> PENDING.clear());
    }

    /**
     * Stays true from startSpin until the payout removes the entry, including while the entry
     * waits at zero ticks for an absent or dead player.
     */
    public static boolean isSpinning(ServerPlayer player) {
        return PENDING.containsKey(player.getUUID());
    }

    /**
     * Wählt ein erlaubtes Feld, würfelt die Items sofort aus und meldet dem Client Feld, Drehdauer
     * und Items.
     */
    public static void startSpin(ServerPlayer player, WheelTier tier) {
        WelnovelConfig config = WelnovelConfig.get();
        // The field is chosen before the items because the prizes are rolled from that field.
        int field = pickField(player.getRandom(), tier, config.rules());
        List<ItemStack> prizes = tier.field(field).prizes().roll(player);
        // With a configured tick count of zero or less, the first tick after this call pays the
        // spin out.
        PENDING.put(player.getUUID(), new PendingSpin(tier, field, prizes, config.spinTicks()));
        // A client without this channel gets no animation, but the spin still resolves on the
        // server.
        if (ServerPlayNetworking.canSend(player, SpinPayload.ID)) {
            ServerPlayNetworking.send(player,
                    new SpinPayload(tier.ordinal(), field, config.spinTicks(), prizes));
        }
        // The spin is counted here at its start; the outcome is recorded separately in resolve at
        // payout.
        WelnovelStats.recordSpin(player, tier);
        player.level().playSound(null, player.blockPosition(),
                SoundEvents.BARREL_OPEN, SoundSource.PLAYERS, 0.8F, 1.4F);
    }

    /** Wählt ein zu den Drehregeln passendes Feld (Fallback: beliebiges Feld, falls keines erlaubt ist). */
    public static int pickField(RandomSource random, WheelTier tier, SpinRules rules) {
        // Collects the indexes 0 to 31 that the rules allow. For example, with badLuck off every
        // BAD field is left out and one of the remaining fields is chosen uniformly.
        List<Integer> allowed = new ArrayList<>();
        for (int i = 0; i < WheelFields.COUNT; i++) {
            if (rules.allows(tier.field(i))) allowed.add(i);
        }
        // If the rules exclude every field, any of the 32 fields is used, so a spin always gets a
        // result.
        return allowed.isEmpty() ? random.nextInt(WheelFields.COUNT) : allowed.get(random.nextInt(allowed.size()));
    }

    private static void tick(MinecraftServer server) {
        // Skips creating an iterator on ticks with nothing pending.
        if (PENDING.isEmpty()) return;
        // An explicit iterator is used so that paid entries can be removed during the loop with
        // it.remove().
        Iterator<Map.Entry<UUID, PendingSpin>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, PendingSpin> entry = it.next();
            PendingSpin spin = entry.getValue();
            // With 100 ticks, the value drops by one each server tick and the spin resolves on the
            // 100th tick. Entries already at zero stay at zero while they wait.
            if (spin.ticksLeft > 0) spin.ticksLeft--;
            if (spin.ticksLeft > 0) continue;

            ServerPlayer player = findPlayer(server, entry.getKey());
            // The entry stays in the map at zero ticks and is retried every tick until the player
            // is found alive.
            if (player == null || !player.isAlive()) continue; // warten, bis der Spieler wieder da und am Leben ist
            // The entry is removed before payout, so one spin is paid only once.
            it.remove();
            resolve(player, spin.tier, spin.field, spin.prizes);
        }
    }

    /**
     * Löst eine offene Drehung sofort auf, etwa beim Disconnect oder Server-Stopp, sofern der Spieler
     * noch auffindbar und am Leben ist.
     */
    private static void resolveNow(MinecraftServer server, UUID uuid) {
        // Looks up the player only if a spin is pending. If the player is missing or dead, the
        // entry stays in the map for tick to retry or for SERVER_STOPPED to drop.
        ServerPlayer player = PENDING.containsKey(uuid) ? findPlayer(server, uuid) : null;
        if (player == null || !player.isAlive()) return;
        PendingSpin spin = PENDING.remove(uuid);
        resolve(player, spin.tier, spin.field, spin.prizes);
    }

    private static ServerPlayer findPlayer(MinecraftServer server, UUID uuid) {
        // Checks the player list first, then each level's players while skipping removed entities,
        // so a player still present in a level but absent from the list is found too.
        ServerPlayer player = server.getPlayerList().getPlayer(uuid);
        if (player != null) return player;
        for (var world : server.getAllLevels()) {
            var worldPlayer = world.getPlayerByUUID(uuid);
            if (worldPlayer instanceof ServerPlayer sp && !sp.isRemoved()) return sp;
        }
        return null;
    }

    /** Ziehung + Auszahlung (Items + Effekt) + Benachrichtigung. */
    public static void resolve(ServerPlayer player, WheelTier tier, int index) {
        // Rolls fresh items; in this path nothing was sent to the client in advance.
        resolve(player, tier, index, tier.field(index).prizes().roll(player));
    }

    /**
     * Order: items, then the field action, then stats, chat message, sound and particles.
     */
    public static void resolve(ServerPlayer player, WheelTier tier, int index, List<ItemStack> prizes) {
        WheelField field = tier.field(index);
        var wheelName = new ItemStack(tier.item()).getItemName();

        // A failing item placement or action is logged, and stats, message and effects still run.
        // A failure skips the remaining items and the action.
        try {
            for (ItemStack prize : prizes) {
                // Hands over a copy so the stacks in the list stay as they were, whatever the
                // inventory does with the given stack.
                player.getInventory().placeItemBackInInventory(prize.copy(), Prediction.SERVER_ONLY);
            }
            field.action().run(player);
        } catch (RuntimeException failure) {
            Welnovel.LOGGER.error("Glücksrad-Feld '{}' konnte nicht ausgezahlt werden", field.key(), failure);
        }

        WelnovelStats.recordOutcome(player, field);

        Component self = field.displayName();
        // A jackpot goes to every player only when broadcasting is enabled in the config.
        // Otherwise it falls through to the private messages below.
        if (field.category() == WheelField.Category.JACKPOT
                && WelnovelConfig.get().jackpotBroadcast) {
            // Ankündigung nur für den Hauptgewinn.
            player.level().getServer().getPlayerList().broadcastSystemMessage(
                    Component.translatable("welnovel.jackpot",
                            player.getDisplayName(), wheelName, self)
                            .withStyle(ChatFormatting.GOLD),
                    false);
        } else if (field.isRandom() && !prizes.isEmpty()) {
            // Random-pool fields that paid items list those items; fields with an empty item list
            // get the plain message.
            player.sendSystemMessage(Component.translatable("welnovel.result_items",
                    wheelName, self, PrizeText.describe(prizes, true)), false);
        } else {
            player.sendSystemMessage(Component.translatable("welnovel.result", wheelName, self), false);
        }

        var world = player.level();
        SoundEvent sound;
        ParticleOptions particle;
        // Sound and particles depend only on the category; default covers BAD and BLANK.
        switch (field.category()) {
            case JACKPOT -> {
                sound = SoundEvents.UI_TOAST_CHALLENGE_COMPLETE;
                particle = ParticleTypes.TOTEM_OF_UNDYING;
            }
            case GREAT, GOOD -> {
                sound = SoundEvents.PLAYER_LEVELUP;
                particle = ParticleTypes.HAPPY_VILLAGER;
            }
            case RANDOM -> {
                sound = SoundEvents.AMETHYST_BLOCK_CHIME;
                particle = ParticleTypes.WITCH;
            }
            case FUNNY -> {
                sound = SoundEvents.EXPERIENCE_ORB_PICKUP;
                particle = ParticleTypes.NOTE;
            }
            default -> { // BAD & BLANK
                sound = SoundEvents.VILLAGER_NO;
                particle = ParticleTypes.ANGRY_VILLAGER;
            }
        }
        world.playSound(null, player.blockPosition(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        // Spawns 12 particles at 80% of the player's height, spread 0.6/0.5/0.6 blocks with speed
        // 0.1.
        world.sendParticles(particle,
                player.getX(), player.getY(0.8), player.getZ(), 12, 0.6, 0.5, 0.6, 0.1);
    }
}
