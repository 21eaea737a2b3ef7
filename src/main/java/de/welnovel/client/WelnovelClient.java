/*
 * Wires the client to the wheel's network messages. A spin message opens a WheelScreen for the
 * given tier, field, duration and prizes. A rules message replaces the rules that SpinRules shows,
 * and a disconnect puts those rules back to their default so they don't carry over to the next
 * server.
 */
package de.welnovel.client;

import de.welnovel.SpinRules;
import de.welnovel.WheelTier;
import de.welnovel.network.RulesPayload;
import de.welnovel.network.SpinPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client entry point: opens the wheel screen on {@link SpinPayload}, stores the server's rules
 * from {@link RulesPayload} and resets them to the defaults on disconnect.
 */
public class WelnovelClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The screen is opened inside the client's execute, so the change runs on the client's
        // main thread.
        ClientPlayNetworking.registerGlobalReceiver(SpinPayload.ID, (payload, ctx) ->
                ctx.client().execute(() -> ctx.client().gui.setScreen(new WheelScreen(
                        WheelTier.byIndex(payload.tier()),
                        payload.field(), payload.durationTicks(), payload.prizes()))));
        ClientPlayNetworking.registerGlobalReceiver(RulesPayload.ID, (payload, ctx) ->
                SpinRules.setDisplayed(payload.rules()));
        // Resetting here means a later connection starts from SpinRules.DEFAULT until the server
        // sends its own rules.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) ->
                SpinRules.setDisplayed(SpinRules.DEFAULT));
    }
}
