/*
 * Defines the fixed field layouts of five wheels as immutable lists of WheelField values, each
 * built by small factory helpers that fill in a key, a category, an icon, a count, a prize
 * supplier and an action. Prize suppliers return fresh ItemStack lists, either fixed amounts split
 * by stacksOf or random draws through rollItems, rollEnchantedBooks, rollEnchantedGear and
 * rollPotions. Actions act directly on the player's server level: effects, mob and chicken spawns,
 * particles, sounds, lightning and fireworks. All randomness comes from the winning player's
 * RandomSource, and no mutable state is shared between calls. The static block runs after the five
 * lists are assigned, because static initializers run in textual order, so the size check sees the
 * finished lists.
 */
package de.welnovel;

import de.welnovel.WheelField.Category;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.ItemLike;

/**
 * Alle Belegungen der fünf Glücksräder. Jedes Rad hat genau {@link #COUNT} Felder.
 */
public final class WheelFields {

    /** Anzahl der Felder je Rad. */
    public static final int COUNT = 32;

    /**
     * Field order here is the order of the wheel's fields. The upgrade field hands out one
     * Welnovel.EISEN_WELNOVEL, and spin_again hands out two Welnovel.WELNOVEL, the item
     * this list's spin_again field uses.
     */
    public static final List<WheelField> HOLZ = List.of(
            items("diamonds", Category.JACKPOT, Items.DIAMOND, 2),
            zombies(),
            items("bread", Category.GOOD, Items.BREAD, 8),
            random("random_item", Items.CHEST, RandomPool.ANY, player -> rollItems(player, RandomPool.ANY, 1, 1, 4)),
            blank(),
            items("coal", Category.GOOD, Items.COAL, 16),
            hunger(),
            action("chicken_rain", Category.FUNNY, Items.EGG, WheelFields::chickenRain),
            items("torches", Category.GOOD, Items.TORCH, 16),
            blindness(),
            items("upgrade", Category.GREAT, Welnovel.EISEN_WELNOVEL, 1),
            random("random_blocks", Items.GRASS_BLOCK, RandomPool.BLOCKS, player -> rollItems(player, RandomPool.BLOCKS, 1, 8, 32)),
            items("iron", Category.GOOD, Items.IRON_INGOT, 4),
            skeleton(),
            blank(),
            action("rocket_launch", Category.FUNNY, Items.SHULKER_SHELL, WheelFields::rocketLaunch),
            items("steak", Category.GOOD, Items.COOKED_BEEF, 8),
            nausea(),
            random("random_food", Items.APPLE, RandomPool.FOOD, player -> rollItems(player, RandomPool.FOOD, 1, 2, 6)),
            items("golden_apples", Category.GREAT, Items.GOLDEN_APPLE, 1),
            items("arrows", Category.GOOD, Items.ARROW, 16),
            action("mining_fatigue", Category.BAD, Items.PRISMARINE_SHARD,
                    player -> effect(player, MobEffects.MINING_FATIGUE, 30, 1)),
            thunder(),
            random("mystery_package", Items.ENDER_CHEST, RandomPool.ANY, player -> rollItems(player, RandomPool.ANY, 3, 1, 2)),
            items("gold", Category.GOOD, Items.GOLD_INGOT, 4),
            blank(),
            poison(),
            items("spin_again", Category.GREAT, Welnovel.WELNOVEL, 2),
            fireworks(8),
            items("emeralds", Category.GOOD, Items.EMERALD, 2),
            action("slowness", Category.BAD, Items.COBWEB,
                    player -> effect(player, MobEffects.SLOWNESS, 30, 1)),
            random("random_potions", Items.POTION, RandomPool.POTIONS, player -> rollPotions(player, 1))
    );

    /**
     * Same pattern as HOLZ with larger amounts. upgrade points one level further to
     * Welnovel.GOLD_WELNOVEL, and random_book draws one book at a random level (maxLevel
     * false).
     */
    public static final List<WheelField> EISEN = List.of(
            items("diamonds", Category.JACKPOT, Items.DIAMOND, 3),
            zombies(),
            random("random_item", Items.CHEST, RandomPool.ANY, player -> rollItems(player, RandomPool.ANY, 1, 1, 8)),
            items("iron", Category.GOOD, Items.IRON_INGOT, 8),
            xpLevels(5),
            action("chicken_rain", Category.FUNNY, Items.EGG, WheelFields::chickenRain),
            random("random_blocks", Items.GRASS_BLOCK, RandomPool.BLOCKS, player -> rollItems(player, RandomPool.BLOCKS, 1, 16, 64)),
            hunger(),
            items("gold", Category.GOOD, Items.GOLD_INGOT, 8),
            blank(),
            items("upgrade", Category.GREAT, Welnovel.GOLD_WELNOVEL, 1),
            random("mystery_package", Items.ENDER_CHEST, RandomPool.ANY, player -> rollItems(player, RandomPool.ANY, 4, 1, 4)),
            blindness(),
            items("steak", Category.GOOD, Items.COOKED_BEEF, 16),
            action("rocket_launch", Category.FUNNY, Items.SHULKER_SHELL, WheelFields::rocketLaunch),
            items("totem", Category.JACKPOT, Items.TOTEM_OF_UNDYING, 1),
            skeleton(),
            random("random_food", Items.APPLE, RandomPool.FOOD, player -> rollItems(player, RandomPool.FOOD, 2, 2, 8)),
            items("golden_apples", Category.GREAT, Items.GOLDEN_APPLE, 2),
            items("redstone", Category.GOOD, Items.REDSTONE, 16),
            thunder(),
            nausea(),
            random("random_book", Items.ENCHANTED_BOOK, RandomPool.BOOKS, player -> rollEnchantedBooks(player, 1, false)),
            items("lapis", Category.GOOD, Items.LAPIS_LAZULI, 16),
            items("ender_pearls", Category.GREAT, Items.ENDER_PEARL, 4),
            blank(),
            items("emeralds", Category.GOOD, Items.EMERALD, 5),
            fireworks(16),
            poison(),
            random("random_potions", Items.POTION, RandomPool.POTIONS, player -> rollPotions(player, 2)),
            items("spin_again", Category.GREAT, Welnovel.EISEN_WELNOVEL, 2),
            items("torches", Category.GOOD, Items.TORCH, 32)
    );

    /**
     * random_gear enchants one GEAR item at a level from 15 to 30. full_stack asks for 64 of one
     * STACKABLE item, but rollItems clamps that to the item's own maximum stack size.
     */
    public static final List<WheelField> GOLD = List.of(
            items("diamonds", Category.JACKPOT, Items.DIAMOND, 5),
            random("random_item", Items.CHEST, RandomPool.ANY, player -> rollItems(player, RandomPool.ANY, 1, 4, 16)),
            items("emeralds", Category.GREAT, Items.EMERALD, 10),
            items("iron", Category.GOOD, Items.IRON_INGOT, 16),
            random("random_blocks", Items.GRASS_BLOCK, RandomPool.BLOCKS, player -> rollItems(player, RandomPool.BLOCKS, 1, 32, 64)),
            action("chicken_rain", Category.FUNNY, Items.EGG, WheelFields::chickenRain),
            xpLevels(10),
            zombies(),
            random("mystery_package", Items.ENDER_CHEST, RandomPool.ANY, player -> rollItems(player, RandomPool.ANY, 5, 2, 6)),
            items("gold", Category.GOOD, Items.GOLD_INGOT, 16),
            items("upgrade", Category.GREAT, Welnovel.DIAMANT_WELNOVEL, 1),
            items("totem", Category.JACKPOT, Items.TOTEM_OF_UNDYING, 1),
            random("random_food", Items.APPLE, RandomPool.FOOD, player -> rollItems(player, RandomPool.FOOD, 3, 4, 12)),
            action("rocket_launch", Category.FUNNY, Items.SHULKER_SHELL, WheelFields::rocketLaunch),
            items("steak", Category.GOOD, Items.COOKED_BEEF, 32),
            blindness(),
            random("random_book", Items.ENCHANTED_BOOK, RandomPool.BOOKS, player -> rollEnchantedBooks(player, 2, false)),
            items("golden_apples", Category.GREAT, Items.GOLDEN_APPLE, 4),
            blank(),
            random("random_potions", Items.POTION, RandomPool.POTIONS, player -> rollPotions(player, 3)),
            items("redstone", Category.GOOD, Items.REDSTONE, 32),
            items("enchanted_apple", Category.JACKPOT, Items.ENCHANTED_GOLDEN_APPLE, 1),
            items("ender_pearls", Category.GREAT, Items.ENDER_PEARL, 8),
            thunder(),
            random("random_gear", Items.IRON_SWORD, RandomPool.GEAR, player -> rollEnchantedGear(player, 15, 30)),
            skeleton(),
            items("spin_again", Category.GREAT, Welnovel.GOLD_WELNOVEL, 2),
            items("lapis", Category.GOOD, Items.LAPIS_LAZULI, 32),
            random("full_stack", Items.SHULKER_BOX, RandomPool.STACKABLE, player -> rollItems(player, RandomPool.STACKABLE, 1, 64, 64)),
            fireworks(32),
            nausea(),
            action("healing", Category.GREAT, Items.GLISTERING_MELON_SLICE, WheelFields::heal)
    );

    /**
     * Compared with GOLD, random_book here always yields maximum-level books (maxLevel true), and
     * gear is enchanted at levels 30 to 40.
     */
    public static final List<WheelField> DIAMANT = List.of(
            items("diamonds", Category.JACKPOT, Items.DIAMOND, 8),
            random("random_item", Items.CHEST, RandomPool.ANY, player -> rollItems(player, RandomPool.ANY, 1, 8, 32)),
            items("emeralds", Category.GREAT, Items.EMERALD, 16),
            items("iron_blocks", Category.GOOD, Items.IRON_BLOCK, 4),
            items("netherite", Category.JACKPOT, Items.NETHERITE_INGOT, 1),
            random("random_blocks", Items.GRASS_BLOCK, RandomPool.BLOCKS, player -> rollItems(player, RandomPool.BLOCKS, 1, 64, 64)),
            xpLevels(20),
            fireworks(64),
            random("mystery_package", Items.ENDER_CHEST, RandomPool.ANY, player -> rollItems(player, RandomPool.ANY, 6, 4, 8)),
            zombies(),
            items("upgrade", Category.GREAT, Welnovel.NETHERIT_WELNOVEL, 1),
            items("totem", Category.JACKPOT, Items.TOTEM_OF_UNDYING, 2),
            random("random_food", Items.APPLE, RandomPool.FOOD, player -> rollItems(player, RandomPool.FOOD, 3, 8, 16)),
            items("gold_blocks", Category.GOOD, Items.GOLD_BLOCK, 4),
            items("ender_pearls", Category.GREAT, Items.ENDER_PEARL, 16),
            random("random_book", Items.ENCHANTED_BOOK, RandomPool.BOOKS, player -> rollEnchantedBooks(player, 2, true)),
            action("rocket_launch", Category.FUNNY, Items.SHULKER_SHELL, WheelFields::rocketLaunch),
            items("enchanted_apple", Category.JACKPOT, Items.ENCHANTED_GOLDEN_APPLE, 2),
            items("spin_again", Category.GREAT, Welnovel.DIAMANT_WELNOVEL, 2),
            random("random_potions", Items.POTION, RandomPool.POTIONS, player -> rollPotions(player, 4)),
            skeleton(),
            items("steak", Category.GOOD, Items.COOKED_BEEF, 64),
            action("lucky_charm", Category.GREAT, Items.RABBIT_FOOT, player -> {
                // 300 seconds become 6000 ticks in effect(). Amplifier 1 is the second effect
                // level; Luck stays at level one (amplifier 0).
                effect(player, MobEffects.SPEED, 300, 1);
                effect(player, MobEffects.HASTE, 300, 1);
                effect(player, MobEffects.LUCK, 300, 0);
            }),
            random("random_gear", Items.DIAMOND_SWORD, RandomPool.GEAR, player -> rollEnchantedGear(player, 30, 40)),
            blank(),
            items("elytra", Category.JACKPOT, Items.ELYTRA, 1),
            action("healing", Category.GREAT, Items.GLISTERING_MELON_SLICE, WheelFields::heal),
            random("full_stack", Items.SHULKER_BOX, RandomPool.STACKABLE, player -> rollItems(player, RandomPool.STACKABLE, 1, 64, 64)),
            thunder(),
            items("xp_bottles", Category.GOOD, Items.EXPERIENCE_BOTTLE, 16),
            nausea(),
            items("netherite_scrap", Category.GREAT, Items.NETHERITE_SCRAP, 2)
    );

    /**
     * Top tier. upgrade is replaced by nether_star, the totem count of 3 becomes three single
     * stacks through stacksOf, and treasure_chest draws three distinct ANY items with 8 to 32
     * each.
     */
    public static final List<WheelField> NETHERIT = List.of(
            items("diamonds", Category.JACKPOT, Items.DIAMOND, 16),
            random("random_item", Items.CHEST, RandomPool.ANY, player -> rollItems(player, RandomPool.ANY, 1, 16, 64)),
            items("emeralds", Category.GREAT, Items.EMERALD, 32),
            items("gold_blocks", Category.GOOD, Items.GOLD_BLOCK, 8),
            items("netherite", Category.JACKPOT, Items.NETHERITE_INGOT, 2),
            random("random_blocks", Items.GRASS_BLOCK, RandomPool.BLOCKS, player -> rollItems(player, RandomPool.BLOCKS, 2, 64, 64)),
            xpLevels(30),
            fireworks(64),
            random("mystery_package", Items.ENDER_CHEST, RandomPool.ANY, player -> rollItems(player, RandomPool.ANY, 7, 4, 16)),
            zombies(),
            items("nether_star", Category.JACKPOT, Items.NETHER_STAR, 1),
            random("random_food", Items.APPLE, RandomPool.FOOD, player -> rollItems(player, RandomPool.FOOD, 4, 16, 32)),
            items("golden_apples", Category.GREAT, Items.GOLDEN_APPLE, 16),
            items("totem", Category.JACKPOT, Items.TOTEM_OF_UNDYING, 3),
            random("random_book", Items.ENCHANTED_BOOK, RandomPool.BOOKS, player -> rollEnchantedBooks(player, 3, true)),
            action("rocket_launch", Category.FUNNY, Items.SHULKER_SHELL, WheelFields::rocketLaunch),
            items("enchanted_apple", Category.JACKPOT, Items.ENCHANTED_GOLDEN_APPLE, 4),
            items("spin_again", Category.GREAT, Welnovel.NETHERIT_WELNOVEL, 2),
            random("random_potions", Items.POTION, RandomPool.POTIONS, player -> rollPotions(player, 5)),
            items("ender_pearls", Category.GREAT, Items.ENDER_PEARL, 32),
            items("trident", Category.JACKPOT, Items.TRIDENT, 1),
            random("random_gear", Items.NETHERITE_SWORD, RandomPool.GEAR, player -> rollEnchantedGear(player, 30, 40)),
            action("lucky_charm", Category.GREAT, Items.RABBIT_FOOT, player -> {
                // Twice the lucky_charm duration of DIAMANT: 600 seconds, which effect() turns
                // into 12000 ticks.
                effect(player, MobEffects.SPEED, 600, 1);
                effect(player, MobEffects.HASTE, 600, 1);
                effect(player, MobEffects.LUCK, 600, 0);
            }),
            blank(),
            items("elytra", Category.JACKPOT, Items.ELYTRA, 1),
            action("healing", Category.GREAT, Items.GLISTERING_MELON_SLICE, WheelFields::heal),
            random("full_stack", Items.SHULKER_BOX, RandomPool.STACKABLE, player -> rollItems(player, RandomPool.STACKABLE, 2, 64, 64)),
            thunder(),
            items("xp_bottles", Category.GOOD, Items.EXPERIENCE_BOTTLE, 32),
            nausea(),
            random("treasure_chest", Items.BARREL, RandomPool.ANY, player -> rollItems(player, RandomPool.ANY, 3, 8, 32)),
            items("netherite_scrap", Category.GREAT, Items.NETHERITE_SCRAP, 4)
    );

    static {
        // Jedes Rad muss genau COUNT Felder haben, sonst bricht das Laden ab.
        for (Map.Entry<String, List<WheelField>> wheel : Map.of(
                "HOLZ", HOLZ, "EISEN", EISEN, "GOLD", GOLD,
                "DIAMANT", DIAMANT, "NETHERIT", NETHERIT
        ).entrySet()) {
            // Map.of has no defined iteration order, so when several wheels are wrong, which one
            // is reported first is arbitrary.
            if (wheel.getValue().size() != COUNT) {
                // An exception thrown here fails class initialization: the first access gets an
                // ExceptionInInitializerError and later accesses a NoClassDefFoundError.
                throw new IllegalStateException("Glücksrad " + wheel.getKey()
                        + " braucht genau " + COUNT + " Felder, hat aber " + wheel.getValue().size());
            }
        }
    }

    /**
     * Only static tables and helpers; no instances are created.
     */
    private WheelFields() {
    }

    /**
     * Fixed item prize: count serves both as the shown amount and as the amount handed out.
     */
    private static WheelField items(String key, Category category, ItemLike item, int count) {
        // The supplier ignores the player and calls stacksOf anew each time, so every win gets
        // fresh, unshared stacks. The flag is true only in this factory.
        return new WheelField(key, category, item, count, true, null,
                player -> stacksOf(item, count), WheelField.NO_ACTION);
    }

    /**
     * Effect-only field: it hands out no items, and its shown count is always 1.
     */
    private static WheelField action(String key, Category category, ItemLike icon, WheelField.Action action) {
        // The pool slot stays null here. Only random() fills it.
        return new WheelField(key, category, icon, 1, false, null, WheelField.NO_PRIZES, action);
    }

    /**
     * Always Category.RANDOM. The pool is stored on the field, while the prizes lambda picks its
     * own pool argument; nothing ties the two together, so they have to be kept the same by hand.
     */
    private static WheelField random(String key, ItemLike fallbackIcon, RandomPool pool, WheelField.Prizes prizes) {
        // The pool is handed to WheelField next to the icon, while the supplier does the actual
        // drawing; what it draws passes the blacklist here, as potions and books skip the pool's.
        return new WheelField(key, Category.RANDOM, fallbackIcon, 1, false, pool,
                player -> prizes.roll(player).stream()
                        .filter(stack -> !WelnovelConfig.get().rules().isBlacklisted(stack.getItem())).toList(),
                WheelField.NO_ACTION);
    }

    /**
     * The level count doubles as the field's shown count. The levels go straight to the player,
     * not as bottles.
     */
    private static WheelField xpLevels(int levels) {
        // Uses category GREAT with no item prizes; the whole reward lies in the action.
        return new WheelField("xp_levels", Category.GREAT, Items.EXPERIENCE_BOTTLE, levels, false, null,
                WheelField.NO_PRIZES, player -> player.giveExperienceLevels(levels));
    }

    /**
     * The only factory with both prizes and an action: the player receives the rockets and
     * fireworkShow fires in addition.
     */
    private static WheelField fireworks(int rockets) {
        // For example, 64 rockets with a default stack size of 64 give one stack.
        return new WheelField("fireworks", Category.FUNNY, Items.FIREWORK_ROCKET, rockets, false, null,
                player -> stacksOf(Items.FIREWORK_ROCKET, rockets),
                WheelFields::fireworkShow);
    }

    /**
     * Has category BLANK and NO_ACTION, so landing on it gives nothing at all.
     */
    private static WheelField blank() {
        return action("blank", Category.BLANK, Items.BARRIER, WheelField.NO_ACTION);
    }

    /**
     * Spawns two zombies around the player through spawnMobs.
     */
    private static WheelField zombies() {
        return action("zombies", Category.BAD, Items.ZOMBIE_HEAD,
                player -> spawnMobs(player, EntityTypes.ZOMBIE, 2));
    }

    /**
     * Spawns a single skeleton through spawnMobs.
     */
    private static WheelField skeleton() {
        return action("skeleton", Category.BAD, Items.SKELETON_SKULL,
                player -> spawnMobs(player, EntityTypes.SKELETON, 1));
    }

    /**
     * 30 seconds of Hunger with amplifier 2, which is the third effect level.
     */
    private static WheelField hunger() {
        return action("hunger", Category.BAD, Items.ROTTEN_FLESH,
                player -> effect(player, MobEffects.HUNGER, 30, 2));
    }

    /**
     * Blindness and Slowness run together for the same 10 seconds, both at the first level.
     */
    private static WheelField blindness() {
        return action("blindness", Category.BAD, Items.INK_SAC, player -> {
            effect(player, MobEffects.BLINDNESS, 10, 0);
            effect(player, MobEffects.SLOWNESS, 10, 0);
        });
    }

    /**
     * Nausea for 12 seconds at the first level.
     */
    private static WheelField nausea() {
        return action("nausea", Category.BAD, Items.PUFFERFISH,
                player -> effect(player, MobEffects.NAUSEA, 12, 0));
    }

    /**
     * Poison for 6 seconds at the first level.
     */
    private static WheelField poison() {
        return action("poison", Category.BAD, Items.SPIDER_EYE,
                player -> effect(player, MobEffects.POISON, 6, 0));
    }

    /**
     * Counted as FUNNY, not BAD: the action only shows a bolt that does no harm.
     */
    private static WheelField thunder() {
        return action("thunder", Category.FUNNY, Items.LIGHTNING_ROD.weathering().unaffected(),
                WheelFields::cosmeticLightning);
    }

    /**
     * Teilt eine Menge in Stacks der Standard-Stapelgröße des Items auf.
     */
    static List<ItemStack> stacksOf(ItemLike item, int count) {
        // Splits the total into full stacks followed by a remainder.
        List<ItemStack> stacks = new ArrayList<>();
        // Taken from the item's default maximum, not from any stack's components.
        int maxCount = item.asItem().getDefaultMaxStackSize();
        // Worked example: count 40 with a maximum of 16 gives stacks of 16, 16 and 8. A count of 0
        // or less gives an empty list, and items with a maximum of 1, such as a totem count of 3,
        // give three single stacks.
        for (int left = count; left > 0; left -= maxCount) {
            stacks.add(new ItemStack(item, Math.min(left, maxCount)));
        }
        return stacks;
    }

    /**
     * Draws kinds distinct items from the pool, each with its own random count. Example: kinds 3,
     * minCount 1, maxCount 2 gives up to three different items with 1 or 2 each.
     */
    private static List<ItemStack> rollItems(ServerPlayer player, RandomPool pool, int kinds, int minCount, int maxCount) {
        RandomSource random = player.getRandom();
        // Copies the pool's list, which is filtered by the enabled features and the configured
        // rules, so that removing drawn items never touches the pool's own list.
        List<Item> candidates = new ArrayList<>(pool.items(player.level().enabledFeatures(), WelnovelConfig.get().rules()));
        List<ItemStack> stacks = new ArrayList<>();
        // Stops early when the pool runs out, so an empty or small pool returns fewer stacks, down
        // to none.
        for (int i = 0; i < kinds && !candidates.isEmpty(); i++) {
            Item item = candidates.remove(random.nextInt(candidates.size())); // ohne Zurücklegen
            // The count is drawn inclusively between minCount and maxCount, then clamped to
            // between 1 and the item's maximum stack size. For example, a roll of 40 for an item
            // that stacks to 1 becomes 1.
            int count = Mth.clamp(Mth.randomBetweenInclusive(random, minCount, maxCount), 1, item.getDefaultMaxStackSize());
            stacks.add(new ItemStack(item, count));
        }
        return stacks;
    }

    /**
     * Zufällige verzauberte Bücher; mit {@code maxLevel} immer auf der höchsten Stufe.
     */
    private static List<ItemStack> rollEnchantedBooks(ServerPlayer player, int books, boolean maxLevel) {
        // One random pick from the whole enchantment registry per book, not only from the
        // enchanting-table tag. Picks may repeat across books.
        RandomSource random = player.getRandom();
        Registry<Enchantment> enchantments = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < books; i++) {
            // If the registry returns no entry, that book is skipped, so the result can hold fewer
            // than books entries.
            enchantments.getRandom(random).ifPresent(enchantment -> {
                int max = enchantment.value().getMaxLevel();
                // Example: an enchantment with maximum 5 gives a level from 1 to 5, or always 5
                // when maxLevel is set.
                int level = maxLevel ? max : Mth.randomBetweenInclusive(random, 1, max);
                stacks.add(EnchantmentHelper.createBook(new EnchantmentInstance(enchantment, level)));
            });
        }
        return stacks;
    }

    /** Ein zufälliges Ausrüstungsteil, verzaubert wie am Zaubertisch mit einer Stufe zwischen minLevel und maxLevel. */
    private static List<ItemStack> rollEnchantedGear(ServerPlayer player, int minLevel, int maxLevel) {
        // Picks one GEAR item and enchants it. An empty GEAR pool yields an empty list.
        RandomSource random = player.getRandom();
        RegistryAccess registries = player.level().registryAccess();
        // The enchanting-table tag limits which enchantments enchantItem may choose. The tag
        // lookup is optional and is passed on unchanged.
        Optional<HolderSet.Named<Enchantment>> enchantingTable = registries
                .lookupOrThrow(Registries.ENCHANTMENT).get(EnchantmentTags.IN_ENCHANTING_TABLE);
        // rollItems with kinds 1 and counts 1..1 gives at most one single stack. The enchanting
        // level is drawn per stack, inclusively between minLevel and maxLevel, and Stream.toList
        // returns an unmodifiable list.
        return rollItems(player, RandomPool.GEAR, 1, 1, 1).stream()
                .map(stack -> EnchantmentHelper.enchantItem(
                        random, stack, Mth.randomBetweenInclusive(random, minLevel, maxLevel), registries, enchantingTable))
                .toList();
    }

    /** Zufällige Tränke aus dem Trankpool. */
    private static List<ItemStack> rollPotions(ServerPlayer player, int count) {
        // Reads the enabled features once for all draws.
        FeatureFlagSet features = player.level().enabledFeatures();
        List<ItemStack> potions = new ArrayList<>();
        // Each potion is drawn independently, so duplicates are possible.
        for (int i = 0; i < count; i++) {
            potions.add(RandomPool.randomPotionStack(player.getRandom(), features));
        }
        return potions;
    }

    /**
     * Durations are given in seconds and turned into ticks at 20 per second, so 30 seconds become
     * 600 ticks. Amplifier 0 is the first effect level.
     */
    private static void effect(ServerPlayer player, Holder<MobEffect> effect, int seconds, int amplifier) {
        player.addEffect(new MobEffectInstance(effect, seconds * 20, amplifier));
    }

    /**
     * Creates count mobs on a ring around the player and stops the whole loop at the first failed
     * creation.
     */
    private static void spawnMobs(ServerPlayer player, EntityType<? extends Mob> type, int count) {
        ServerLevel world = player.level();
        RandomSource random = player.getRandom();
        for (int i = 0; i < count; i++) {
            Mob mob = type.create(world, EntitySpawnReason.EVENT);
            if (mob == null) return;
            // A random angle plus a distance from 3 up to 5 blocks, at the player's own height.
            double angle = random.nextDouble() * Math.PI * 2;
            double distance = 3.0 + random.nextDouble() * 2.0;
            // Positioning has to come first, because finalizeSpawn reads the local difficulty at
            // the mob's block position.
            placeNear(world, mob, player, player.getX() + Math.cos(angle) * distance,
                    player.getY(), player.getZ() + Math.sin(angle) * distance);
            // finalizeSpawn runs before the mob is added, so the mob enters the world already
            // fully set up. No spawn group data is passed.
            mob.finalizeSpawn(world, world.getCurrentDifficultyAt(mob.blockPosition()), EntitySpawnReason.EVENT, null);
            // The passenger-aware add also brings in any riders that finalizeSpawn attached.
            world.addFreshEntityWithPassengers(mob);
            // Fifteen puff particles at half the mob's height mark each spawn.
            world.sendParticles(ParticleTypes.POOF, mob.getX(), mob.getY(0.5), mob.getZ(), 15, 0.4, 0.6, 0.4, 0.02);
        }
    }

    /** Spaßgewinn: acht Hühner fallen über dem Spieler herab. */
    private static void chickenRain(ServerPlayer player) {
        // Eight chickens appear within ±3 blocks of the player horizontally and 5 to 8 blocks
        // above, then fall.
        ServerLevel world = player.level();
        RandomSource random = player.getRandom();
        for (int i = 0; i < 8; i++) {
            Entity chicken = EntityTypes.CHICKEN.create(world, EntitySpawnReason.EVENT);
            // Returning instead of continuing also skips the sound below.
            if (chicken == null) return;
            // If the spot above collides, for example under a low ceiling, placeNear puts the
            // chicken at the player's feet.
            placeNear(world, chicken, player, player.getX() + random.nextDouble() * 6.0 - 3.0,
                    player.getY() + 5 + random.nextDouble() * 3.0, player.getZ() + random.nextDouble() * 6.0 - 3.0);
            world.addFreshEntity(chicken);
        }
        // Plays once after the loop, at the player's block, and is heard by all nearby players
        // (null source player).
        world.playSound(null, player.blockPosition(), SoundEvents.CHICKEN_EGG, SoundSource.PLAYERS, 1f, 1f);
    }

    /**
     * Setzt die Entität an die gewünschte Stelle; passt sie dort nicht hin,
     * landet sie stattdessen auf der Position des Spielers.
     */
    private static void placeNear(ServerLevel world, Entity entity, ServerPlayer player,
                                  double x, double y, double z) {
        // The yaw is random between 0 and 360 degrees, with pitch 0.
        entity.snapTo(x, y, z, player.getRandom().nextFloat() * 360f, 0);
        // On collision the fallback is the player's own position; that spot is not checked again.
        if (!world.noCollision(entity)) {
            entity.snapTo(player.getX(), player.getY(), player.getZ(), entity.getYRot(), 0);
        }
    }

    /** Spaßgewinn: kurzer Schwebestoß nach oben, danach langsamer Fall. */
    private static void rocketLaunch(ServerPlayer player) {
        // A short, strong lift (Levitation amplifier 6 for 2 seconds, 40 ticks).
        effect(player, MobEffects.LEVITATION, 2, 6);
        // Slow Falling lasts longer than the lift so that the way down afterwards is slowed.
        effect(player, MobEffects.SLOW_FALLING, 12, 0);
        // Thirty cloud particles spread at the player's feet.
        player.level().sendParticles(ParticleTypes.CLOUD, player.getX(), player.getY(), player.getZ(),
                30, 0.4, 0.1, 0.4, 0.05);
        // A lower pitch of 0.8 gives a deeper launch sound.
        player.level().playSound(null, player.blockPosition(), SoundEvents.FIREWORK_ROCKET_LAUNCH,
                SoundSource.PLAYERS, 1f, 0.8f);
    }

    /** Kosmetischer Blitz – nur Show, kein Feuer, kein Schaden. */
    private static void cosmeticLightning(ServerPlayer player) {
        LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(player.level(), EntitySpawnReason.EVENT);
        // If creation fails, nothing happens and no error is raised.
        if (bolt == null) return;
        // The bolt strikes exactly at the player's position.
        bolt.snapTo(player.getX(), player.getY(), player.getZ());
        bolt.setVisualOnly(true);
        player.level().addFreshEntity(bolt);
    }

    /**
     * Launches up to five rockets around the player, in addition to the rocket items that
     * fireworks() hands out.
     */
    private static void fireworkShow(ServerPlayer player) {
        ServerLevel world = player.level();
        RandomSource random = player.getRandom();
        // Each rocket picks its two burst colours from this fixed list.
        int[] colors = {0xF5C518, 0xE04848, 0x2F80ED, 0x27AE60, 0x9B51E0, 0xFFFFFF};
        for (int i = 0; i < 5; i++) {
            // The rockets stand 72 degrees apart on a circle with a radius of 4 blocks. The first
            // one sits at x + 4 and the player's z.
            double angle = i * Math.PI * 2 / 5;
            double x = player.getX() + Math.cos(angle) * 4;
            double z = player.getZ() + Math.sin(angle) * 4;
            // Positions without open sky at one block above the player's height are skipped, so
            // indoors there can be fewer rockets, or none.
            if (!world.canSeeSky(BlockPos.containing(x, player.getY() + 1, z))) continue; // unter Dach keine Rakete
            ItemStack rocket = new ItemStack(Items.FIREWORK_ROCKET);
            // Flight duration 2 and a single large-ball burst. The two burst colours may come out
            // the same, the fade colour is fixed, and both trail and twinkle flags are set.
            rocket.set(DataComponents.FIREWORKS, new Fireworks(2, List.of(
                    new FireworkExplosion(FireworkExplosion.Shape.LARGE_BALL,
                            IntList.of(colors[random.nextInt(colors.length)], colors[random.nextInt(colors.length)]),
                            IntList.of(0xFFFFFF), true, true))));
            // Each rocket is launched one block above the player's height.
            world.addFreshEntity(new FireworkRocketEntity(world, x, player.getY() + 1, z, rocket));
        }
    }

    /** Volles Leben und volle Sättigung, löscht Feuer, dazu kurz Regeneration. */
    private static void heal(ServerPlayer player) {
        // Health, food and saturation are set outright, not added to.
        player.setHealth(player.getMaxHealth());
        player.getFoodData().setFoodLevel(20);
        player.getFoodData().setSaturation(10f);
        player.clearFire();
        // Ten seconds of Regeneration at the first level follow the full heal.
        effect(player, MobEffects.REGENERATION, 10, 0);
        player.level().sendParticles(ParticleTypes.HEART, player.getX(), player.getY(0.6), player.getZ(),
                10, 0.5, 0.5, 0.5, 0.1);
    }
}
