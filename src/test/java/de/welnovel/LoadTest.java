/*
 * Boots the game and checks what the mod registers at load time. The wheel items are exactly five
 * WelnovelItems in tier order. There is a per-tier custom spins stat and both clientbound payload
 * types, and listeners are attached to the server tick, player join and loot-table modify events.
 * Game.boot returns early when the server already runs, so the result does not depend on which
 * test boots first.
 */
package de.welnovel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.welnovel.network.RulesPayload;
import de.welnovel.network.SpinPayload;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void bootRegistersWheelsStatsPayloadsAndListeners() {
        Game.boot();
        assertEquals(List.of("welnovel:welnovel", "welnovel:eisen_welnovel", "welnovel:gold_welnovel",
                        "welnovel:diamant_welnovel", "welnovel:netherit_welnovel"),
                BuiltInRegistries.ITEM.stream().filter(item -> item instanceof WelnovelItem)
                        .map(item -> BuiltInRegistries.ITEM.getKey(item).toString()).toList());
        // The netherite stat stands for the stats registered per tier.
        assertNotNull(BuiltInRegistries.CUSTOM_STAT.getValue(Welnovel.id("spins_netherit")));
        assertTrue(PayloadTypeRegistry.clientboundPlay().codecs.containsKey(SpinPayload.ID));
        assertTrue(PayloadTypeRegistry.clientboundPlay().codecs.containsKey(RulesPayload.ID));
        // These events expose their listener lists, so a non-empty list shows a listener was
        // attached.
        assertFalse(ServerTickEvents.END_SERVER_TICK.listeners.isEmpty());
        assertFalse(ServerPlayConnectionEvents.JOIN.listeners.isEmpty());
        assertFalse(LootTableEvents.MODIFY.listeners.isEmpty());
    }
}
