/*
 * Gives a new player the starter wheels once, using the completion of an advancement as the stored
 * marker. If the server lacks the advancement or the player has already completed it, nothing is
 * given. Otherwise the wheels are placed in the inventory and every remaining criterion is
 * awarded.
 */
package de.welnovel;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;

/**
 * Das Starter-Geschenk für neue Spieler. Ob es schon vergeben wurde, merkt sich ein Advancement.
 */
public final class StarterGift {
    public static final Identifier ADVANCEMENT = Welnovel.id("starter");

    private StarterGift() {
    }

    /** Vergibt das Geschenk, falls der Spieler das Starter-Advancement noch nicht hat; gibt zurück, ob es vergeben wurde. */
    public static boolean giveIfNew(ServerPlayer player) {
        AdvancementHolder starter = player.level().getServer()
                .getAdvancements().get(ADVANCEMENT);
        // Without the advancement there is nowhere to store the marker, so nothing is given.
        if (starter == null) {
            return false;
        }
        PlayerAdvancements tracker = player.getAdvancements();
        if (tracker.getOrStartProgress(starter).isDone()) {
            return false; // schon mal bekommen
        }
        WheelFields.stacksOf(Welnovel.WELNOVEL, WelnovelConfig.get().starterWheels)
                .forEach(stack -> player.getInventory().placeItemBackInInventory(stack, Prediction.SERVER_ONLY));
        // Alle offenen Kriterien vergeben, damit das Geschenk nur einmal kommt.
        for (String criterion : tracker.getOrStartProgress(starter).getRemainingCriteria()) {
            tracker.award(starter, criterion);
        }
        return true;
    }
}
