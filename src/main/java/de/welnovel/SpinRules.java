/*
 * Holds the rule switches for a spin plus an item blacklist. The rules travel to clients through
 * PACKET_CODEC, and a static displayed copy is kept for showing them. allows decides which fields
 * pickField may choose, and isBlacklisted matches items by full id or by whole namespace.
 */
package de.welnovel;

import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Drehregeln: schaltbare Feld-Kategorien (Pech, Mob-Felder, Nieten) und eine Item-Blacklist.
 */
public record SpinRules(boolean badLuck, boolean mobSpawns, boolean blanks, List<String> blacklist) {

    public SpinRules {
        // Copies the list so later changes to the caller's list do not affect the rules and the
        // record holds an unmodifiable list; List.copyOf rejects a null list or null entries.
        blacklist = List.copyOf(blacklist);
    }

    public static final SpinRules DEFAULT = new SpinRules(true, true, true, List.of());

    /**
     * The stream order matches the record components: three booleans, then the list of strings.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SpinRules> PACKET_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, SpinRules::badLuck,
            ByteBufCodecs.BOOL, SpinRules::mobSpawns,
            ByteBufCodecs.BOOL, SpinRules::blanks,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), SpinRules::blacklist,
            SpinRules::new);

    /** Felder des mobSpawns-Schalters (Zombie/Skelett). */
    private static final Set<String> MOB_FIELDS = Set.of("zombies", "skeleton");

    /**
     * volatile, so a value set on one thread is seen by readers on another.
     */
    private static volatile SpinRules displayed = DEFAULT;

    /** Regeln für die Anzeige. */
    public static SpinRules displayed() { return displayed; }
    public static void setDisplayed(SpinRules rules) { displayed = rules; }

    /**
     * BAD fields need badLuck, and "zombies" and "skeleton" also need mobSpawns. For example, with
     * badLuck on and mobSpawns off, "zombies" is refused but other BAD fields pass. BLANK fields
     * need blanks, and every other category is always allowed.
     */
    public boolean allows(WheelField field) {
        if (field.category() == WheelField.Category.BAD) {
            return badLuck && (mobSpawns || !MOB_FIELDS.contains(field.key()));
        }
        return field.category() != WheelField.Category.BLANK || blanks;
    }

    /** Steht das Item auf der Blacklist? Einträge mit ":*" sperren einen ganzen Namespace. */
    public boolean isBlacklisted(Item item) {
        if (blacklist.isEmpty()) return false;
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        for (String entry : blacklist) {
            // "minecraft:*" matches every item in namespace "minecraft" by cutting off the last
            // two characters; "minecraft:stone" matches only that exact id.
            if (entry.endsWith(":*")
                    ? id.getNamespace().equals(entry.substring(0, entry.length() - 2))
                    : id.toString().equals(entry)) return true;
        }
        return false;
    }

    /** Sind alle Kategorie-Schalter aktiv? (Die Blacklist zählt nicht mit.) */
    public boolean isDefault() {
        return badLuck && mobSpawns && blanks;
    }
}
