// Stand-in for Minecraft's Items: the vanilla items this mod names, with their stack size and kind.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = item("air", 64);
    public static final Item BARRIER = block("barrier", 64);
    public static final Item LIGHT = block("light", 64);
    public static final Item BEDROCK = block("bedrock", 64);
    public static final Item DEBUG_STICK = item("debug_stick", 1);
    public static final Item KNOWLEDGE_BOOK = item("knowledge_book", 1);
    /**
     * Default properties leave this COMMON, while Minecraft's command block item is EPIC.
     */
    public static final Item COMMAND_BLOCK = register("command_block", GameMasterBlockItem::new, new Item.Properties());
    public static final Item COMMAND_BLOCK_MINECART = item("command_block_minecart", 1);
    public static final Item STRUCTURE_VOID = block("structure_void", 64);
    public static final Item SPAWNER = block("spawner", 64);
    public static final Item TRIAL_SPAWNER = block("trial_spawner", 64);
    public static final Item VAULT = block("vault", 64);
    public static final Item END_PORTAL_FRAME = block("end_portal_frame", 64);
    public static final Item REINFORCED_DEEPSLATE = block("reinforced_deepslate", 64);
    public static final Item PETRIFIED_OAK_SLAB = block("petrified_oak_slab", 64);
    public static final Item ZOMBIE_SPAWN_EGG = register("zombie_spawn_egg", SpawnEggItem::new, new Item.Properties());
    public static final Item POTION = item("potion", 1);
    public static final Item SPLASH_POTION = item("splash_potion", 1);
    public static final Item LINGERING_POTION = item("lingering_potion", 1);
    public static final Item TIPPED_ARROW = item("tipped_arrow", 64);
    public static final Item ENCHANTED_BOOK = item("enchanted_book", 1);
    public static final Item WRITTEN_BOOK = item("written_book", 16);
    public static final Item FILLED_MAP = item("filled_map", 64);
    public static final Item DIAMOND = item("diamond", 64);
    public static final Item BREAD = food("bread");
    public static final Item CHEST = block("chest", 64);
    public static final Item COAL = item("coal", 64);
    public static final Item EGG = item("egg", 16);
    public static final Item TORCH = block("torch", 64);
    public static final Item GRASS_BLOCK = block("grass_block", 64);
    public static final Item IRON_INGOT = item("iron_ingot", 64);
    public static final Item SHULKER_SHELL = item("shulker_shell", 64);
    public static final Item COOKED_BEEF = food("cooked_beef");
    public static final Item APPLE = food("apple");
    public static final Item GOLDEN_APPLE = food("golden_apple");
    public static final Item ENCHANTED_GOLDEN_APPLE = food("enchanted_golden_apple");
    public static final Item ROTTEN_FLESH = food("rotten_flesh");
    public static final Item PUFFERFISH = food("pufferfish");
    public static final Item SPIDER_EYE = food("spider_eye");
    public static final Item ARROW = item("arrow", 64);
    public static final Item PRISMARINE_SHARD = item("prismarine_shard", 64);
    public static final Item ENDER_CHEST = block("ender_chest", 64);
    public static final Item GOLD_INGOT = item("gold_ingot", 64);
    public static final Item EMERALD = item("emerald", 64);
    public static final Item COBWEB = block("cobweb", 64);
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying", 1);
    public static final Item REDSTONE = item("redstone", 64);
    public static final Item LAPIS_LAZULI = item("lapis_lazuli", 64);
    public static final Item ENDER_PEARL = item("ender_pearl", 16);
    public static final Item IRON_SWORD = gear("iron_sword", 250);
    public static final Item DIAMOND_SWORD = gear("diamond_sword", 1561);
    public static final Item NETHERITE_SWORD = gear("netherite_sword", 2031);
    public static final Item TRIDENT = gear("trident", 250);
    public static final Item ELYTRA = register("elytra", Item::new, new Item.Properties().stacksTo(1).component(DataComponents.MAX_DAMAGE, 432));
    public static final Item SHULKER_BOX = block("shulker_box", 1);
    public static final Item GLISTERING_MELON_SLICE = item("glistering_melon_slice", 64);
    public static final Item IRON_BLOCK = block("iron_block", 64);
    public static final Item GOLD_BLOCK = block("gold_block", 64);
    public static final Item NETHERITE_INGOT = item("netherite_ingot", 64);
    public static final Item NETHERITE_SCRAP = item("netherite_scrap", 64);
    public static final Item NETHER_STAR = item("nether_star", 64);
    public static final Item RABBIT_FOOT = item("rabbit_foot", 64);
    public static final Item EXPERIENCE_BOTTLE = item("experience_bottle", 64);
    public static final Item BARREL = block("barrel", 64);
    public static final Item ZOMBIE_HEAD = block("zombie_head", 64);
    public static final Item SKELETON_SKULL = block("skeleton_skull", 64);
    public static final Item INK_SAC = item("ink_sac", 64);
    public static final Copper LIGHTNING_ROD = new Copper(block("lightning_rod", 64));
    public static final Item FIREWORK_ROCKET = item("firework_rocket", 64);

    public record Copper(Item unaffected) {
        public Copper weathering() {
            return this;
        }
    }

    /**
     * These helpers always leave rarity COMMON, while Minecraft gives items such as the debug
     * stick a higher rarity.
     */
    private static Item item(String name, int stackSize) {
        return register(name, Item::new, new Item.Properties().stacksTo(stackSize));
    }

    private static Item block(String name, int stackSize) {
        return register(name, BlockItem::new, new Item.Properties().stacksTo(stackSize));
    }

    /**
     * Every food gets the same FOOD value of 4 here, while Minecraft gives each food its own
     * nutrition, such as 5 for bread and 8 for cooked beef.
     */
    private static Item food(String name) {
        return register(name, Item::new, new Item.Properties().component(DataComponents.FOOD, 4));
    }

    /**
     * All gear shares enchantability 10 here, while Minecraft gives iron swords 14, netherite 15
     * and tridents 1; the durabilities match.
     */
    private static Item gear(String name, int durability) {
        return register(name, Item::new, new Item.Properties().stacksTo(1)
                .component(DataComponents.MAX_DAMAGE, durability).component(DataComponents.ENCHANTABLE, 10));
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Identifier id = Identifier.parse(name);
        return Registry.register(BuiltInRegistries.ITEM, id, factory.apply(properties.setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
