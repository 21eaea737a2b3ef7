/*
 * Registers one wheel item per WheelTier and records each in WHEELS. On mod start it loads the
 * configuration, initializes statistics and registers the two clientbound payload types. It also
 * adds every wheel to the tools creative tab and, on each player join, sends the rules payload and
 * runs the starter gift check. The remaining subsystems are then started through their init
 * methods.
 */
package de.welnovel;

import de.welnovel.network.RulesPayload;
import de.welnovel.network.SpinPayload;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Welnovel implements ModInitializer {
	public static final String MOD_ID = "welnovel";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Must stay declared above the item constants: static fields initialize in textual order, so
	 * register would otherwise put into a null map. EnumMap iterates in tier declaration order,
	 * which is the order the creative tab lists the wheels.
	 */
	public static final Map<WheelTier, Item> WHEELS = new EnumMap<>(WheelTier.class);

	public static final Item WELNOVEL = register(WheelTier.HOLZ);
	public static final Item EISEN_WELNOVEL = register(WheelTier.EISEN);
	public static final Item GOLD_WELNOVEL = register(WheelTier.GOLD);
	public static final Item DIAMANT_WELNOVEL = register(WheelTier.DIAMANT);
	public static final Item NETHERIT_WELNOVEL = register(WheelTier.NETHERIT);

	/**
	 * Builds the properties from the tier's item id and rarity, with a stack limit of 16 and fire
	 * resistance for NETHERIT only. It then registers a WelnovelItem under the same id that it
	 * put into the properties.
	 */
	private static Item register(WheelTier tier) {
		Item.Properties settings = new Item.Properties()
				.setId(ResourceKey.create(Registries.ITEM, id(tier.itemId)))
				.stacksTo(16)
				.rarity(tier.rarity);
		if (tier == WheelTier.NETHERIT) {
			settings.fireResistant();
		}
		Item item = Registry.register(BuiltInRegistries.ITEM, id(tier.itemId), new WelnovelItem(tier, settings));
		WHEELS.put(tier, item);
		return item;
	}

	@Override
	public void onInitialize() {
		// Loaded first so the join handler and later setup read the file's values; until then
		// WelnovelConfig.get() returns the built-in defaults.
		WelnovelConfig.load();
		WelnovelStats.init();

		PayloadTypeRegistry.clientboundPlay().register(SpinPayload.ID, SpinPayload.CODEC);
		PayloadTypeRegistry.clientboundPlay().register(RulesPayload.ID, RulesPayload.CODEC);

		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
				.register(output -> WHEELS.values().forEach(output::accept));

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			RulesPayload.send(handler.player);
			StarterGift.giveIfNew(handler.player);
		});

		SpinManager.init();
		LootInjector.init();
		TraderOffers.init();
		WelnovelCommand.init();

		LOGGER.info("Glücksrad geladen: {} Stufen mit je {} Feldern", WheelTier.values().length, WheelFields.COUNT);
	}

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
