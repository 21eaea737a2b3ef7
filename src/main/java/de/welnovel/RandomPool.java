/*
 * Defines the item pools the random-item field draws from. Each constant pairs an item predicate
 * with a flag deciding whether the everyday exclusion check applies. items walks the whole item
 * registry and keeps the entries that are enabled, match the predicate, pass the everyday check
 * where required, and are not blacklisted by the rules. randomDisplayStack then picks one entry
 * uniformly, except for POTIONS, which builds a potion with contents instead.
 */
package de.welnovel;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.GameMasterBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;

/**
 * Welcher Registry-Ausschnitt beim „Random-Item"-Feld infrage kommt.
 */
public enum RandomPool {
    /** Irgendein Alltags-Item. */
    ANY(true, item -> true),
    /** Nur Items, die gestapelt werden können. */
    STACKABLE(true, item -> item.getDefaultMaxStackSize() > 1),
    /** Nur Block-Items mit voller 64er-Stapelgröße. */
    BLOCKS(true, item -> item instanceof BlockItem && item.getDefaultMaxStackSize() == 64),
    /** Nur essbare Items. */
    FOOD(true, item -> item.components().has(DataComponents.FOOD)),
    /** Nur abnutzbare, enchantbare Ausrüstung. */
    GEAR(true, item -> item.components().has(DataComponents.MAX_DAMAGE)
            && item.components().has(DataComponents.ENCHANTABLE)),
    /** Nur Tränke: normal, Wurf und Verweil. */
    POTIONS(false, item -> item == Items.POTION || item == Items.SPLASH_POTION || item == Items.LINGERING_POTION),
    /** Nur verzauberte Bücher. */
    BOOKS(false, item -> item == Items.ENCHANTED_BOOK);

    /**
     * Items, die nie als Alltags-Item gezogen werden.
     */
    private static final Set<Item> EXCLUDED = Set.of(
            Items.AIR, Items.BARRIER, Items.LIGHT, Items.BEDROCK, Items.DEBUG_STICK,
            Items.KNOWLEDGE_BOOK, Items.COMMAND_BLOCK_MINECART, Items.STRUCTURE_VOID,
            Items.SPAWNER, Items.TRIAL_SPAWNER, Items.VAULT,
            Items.END_PORTAL_FRAME, Items.REINFORCED_DEEPSLATE, Items.PETRIFIED_OAK_SLAB,
            Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION, Items.TIPPED_ARROW,
            Items.ENCHANTED_BOOK, Items.WRITTEN_BOOK,
            Items.FILLED_MAP);

    /**
     * This flag is false for POTIONS and BOOKS because EXCLUDED contains the three potion bottles
     * and the enchanted book. With the everyday check applied, those two pools would always be
     * empty.
     */
    private final boolean everydayItemsOnly;
    private final Predicate<Item> filter;

    RandomPool(boolean everydayItemsOnly, Predicate<Item> filter) {
        this.everydayItemsOnly = everydayItemsOnly;
        this.filter = filter;
    }

    /**
     * Ob ein Item zum täglichen Krempel zählt — Grundlage der Alltags-Pools.
     * Deaktivierte Items filtert erst {@link #items}.
     */
    public static boolean isEverydayItem(Item item) {
        // Besides the fixed set, spawn eggs, all wheel items and game-master block items are
        // excluded by type, so any item of those classes is caught without being listed.
        return !EXCLUDED.contains(item)
                && !(item instanceof SpawnEggItem)
                && !(item instanceof WelnovelItem)
                && !(item instanceof GameMasterBlockItem);
    }

    /**
     * Alle freigeschalteten rollbaren Items dieses Pools in Registry-Reihenfolge.
     * Global gebannte Items fallen raus.
     */
    public List<Item> items(FeatureFlagSet features, SpinRules rules) {
        // The feature check runs first and short-circuits, so items of disabled features never
        // reach the pool predicate or the blacklist. The result keeps registry order.
        return BuiltInRegistries.ITEM.stream()
                .filter(item -> item.isEnabled(features) && this.filter.test(item)
                        && (!this.everydayItemsOnly || isEverydayItem(item)))
                .filter(item -> !rules.isBlacklisted(item))
                .toList();
    }

    /** Ein zufälliges Item aus der Liste als Einzelstück; bei POTIONS ein zufälliger Trank. */
    public ItemStack randomDisplayStack(RandomSource random, FeatureFlagSet features, List<Item> items) {
        // POTIONS ignores the passed list and builds the stack through randomPotionStack, so the
        // stack carries potion contents.
        if (this == POTIONS) {
            return randomPotionStack(random, features);
        }
        // An empty list yields ItemStack.EMPTY. Otherwise every item has the same chance, for
        // example 1 in 40 for a list of 40.
        return items.isEmpty() ? ItemStack.EMPTY : new ItemStack(items.get(random.nextInt(items.size())));
    }

    /** Ein zufälliger Trank mit Wirkung in zufälliger Flaschenform. */
    public static ItemStack randomPotionStack(RandomSource random,
                                               FeatureFlagSet features) {
        // Only enabled potions with at least one effect are candidates, so potions without effects
        // are never drawn.
        List<Holder.Reference<Potion>> potions = BuiltInRegistries.POTION.listElements()
                .filter(entry -> !entry.value().getEffects().isEmpty() && entry.value().isEnabled(features))
                .toList();
        // normale Tränke häufiger als Wurf- und Verweiltränke
        int roll = random.nextInt(10);
        // A roll of 0–4 gives a normal potion (50 %), 5–7 a splash potion (30 %) and 8–9 a
        // lingering potion (20 %).
        Item bottle = roll < 5 ? Items.POTION : roll < 8 ? Items.SPLASH_POTION : Items.LINGERING_POTION;
        return PotionContents.createItemStack(bottle, potions.get(random.nextInt(potions.size())));
    }
}
