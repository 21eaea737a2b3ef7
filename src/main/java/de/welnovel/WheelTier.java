/*
 * Lists the wheel tiers in ascending order. The ordinal order drives next and is the tier index
 * sent in the spin payload, so reordering the constants changes both. Each tier maps to its field
 * list, its registered item and its texture.
 */
package de.welnovel;

import java.util.List;
import java.util.Locale;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

import org.jetbrains.annotations.Nullable;

/** Glücksrad-Stufen, aufsteigend vom Holzrad bis zum Netheritrad. */
public enum WheelTier {
    HOLZ("welnovel", Rarity.COMMON),
    EISEN("eisen_welnovel", Rarity.UNCOMMON),
    GOLD("gold_welnovel", Rarity.RARE),
    DIAMANT("diamant_welnovel", Rarity.EPIC),
    NETHERIT("netherit_welnovel", Rarity.EPIC);

    /** Registry-ID des Items. */
    public final String itemId;
    public final Rarity rarity;

    WheelTier(String itemId, Rarity rarity) {
        this.itemId = itemId;
        this.rarity = rarity;
    }

    /** Die 32 Felder des Rads. */
    public List<WheelField> fields() {
        return switch (this) {
            case HOLZ -> WheelFields.HOLZ;
            case EISEN -> WheelFields.EISEN;
            case GOLD -> WheelFields.GOLD;
            case DIAMANT -> WheelFields.DIAMANT;
            case NETHERIT -> WheelFields.NETHERIT;
        };
    }

    public WheelField field(int index) {
        // floorMod wraps any index into 0 to 31, so -1 becomes 31 and 33 becomes 1. Each field
        // list needs at least 32 entries.
        return fields().get(Math.floorMod(index, WheelFields.COUNT));
    }

    public Item item() {
        return Welnovel.WHEELS.get(this);
    }

    /** Nächsthöhere Stufe, null bei der höchsten. */
    @Nullable
    public WheelTier next() {
        // Returns the constant after this one by ordinal, so NETHERIT, being last, yields null.
        return ordinal() + 1 < values().length ? values()[ordinal() + 1] : null;
    }

    /** Rad-Textur. */
    public Identifier texture() {
        // For example, GOLD gives textures/gui/wheel_gold.png in the mod's namespace.
        return Welnovel.id("textures/gui/wheel_" + name().toLowerCase(Locale.ROOT) + ".png");
    }

    public static WheelTier byIndex(int index) {
        // Wraps any integer onto the tiers: 5 gives HOLZ and -1 gives NETHERIT.
        return values()[Math.floorMod(index, values().length)];
    }

    public long count(WheelField.Category category) {
        // Counts every entry in this tier's field list whose category matches.
        return fields().stream().filter(f -> f.category() == category).count();
    }
}
