/*
 * Registers the /welnovel command tree on every command registration event and implements its
 * actions. These show a player's spin and outcome counters, print top-ten leaderboards, give
 * wheels to players, reload the configuration file and list the active settings. Counters and
 * leaderboards come from WelnovelStats, and settings come from WelnovelConfig.get(). Each
 * handler returns an int that becomes the command result, such as the spin total or the number of
 * players served.
 */
package de.welnovel;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import de.welnovel.network.RulesPayload;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class WelnovelCommand {
	private WelnovelCommand() {
	}

	/**
	 * Accepts both German and English tier names. give lowercases input with Locale.ROOT before
	 * the lookup, so "Diamond" and "DIAMANT" both resolve, while tab completion suggests only the
	 * German forms.
	 */
	private static final Map<String, WheelTier> TIER_NAMES = Map.of(
			"holz", WheelTier.HOLZ,
			"wood", WheelTier.HOLZ,
			"eisen", WheelTier.EISEN,
			"iron", WheelTier.EISEN,
			"gold", WheelTier.GOLD,
			"diamant", WheelTier.DIAMANT,
			"diamond", WheelTier.DIAMANT,
			"netherit", WheelTier.NETHERIT,
			"netherite", WheelTier.NETHERIT);

	/**
	 * Makes an unrecognized tier word fail the command like any other syntax error, with a
	 * translated message naming the word.
	 */
	private static final DynamicCommandExceptionType UNKNOWN_TIER = new DynamicCommandExceptionType(
			name -> Component.translatable("welnovel.command.unknown_tier", name));

	static void init() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
	}

	/**
	 * Bare /welnovel and /welnovel stats both show the caller's own counters and fail for a
	 * non-player source such as the console. top without a board defaults to spins. Only give,
	 * reload and config need gamemaster permission. The count argument type bounds count to 1 to
	 * 64, so give never sees zero or negative amounts.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("welnovel")
				.executes(ctx -> stats(ctx.getSource(), ctx.getSource().getPlayerOrException()))
				.then(Commands.literal("stats")
						.executes(ctx -> stats(ctx.getSource(), ctx.getSource().getPlayerOrException()))
						.then(Commands.argument("player", EntityArgument.player())
								.executes(ctx -> stats(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
				.then(Commands.literal("top")
						.executes(ctx -> top(ctx.getSource(), WelnovelStats.SPINS, "spins"))
						.then(Commands.literal("spins")
								.executes(ctx -> top(ctx.getSource(), WelnovelStats.SPINS, "spins")))
						.then(Commands.literal("jackpots")
								.executes(ctx -> top(ctx.getSource(), WelnovelStats.JACKPOTS, "jackpots"))))
				.then(Commands.literal("give")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.then(Commands.argument("targets", EntityArgument.players())
								.then(Commands.argument("tier", StringArgumentType.word())
										.suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
												List.of("holz", "eisen", "gold", "diamant", "netherit"), builder))
										.executes(ctx -> give(ctx, 1))
										.then(Commands.argument("count", IntegerArgumentType.integer(1, 64))
												.executes(ctx -> give(ctx, IntegerArgumentType.getInteger(ctx, "count")))))))
				.then(Commands.literal("reload")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.executes(ctx -> reload(ctx.getSource())))
				.then(Commands.literal("config")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.executes(ctx -> config(ctx.getSource()))));
	}

	/**
	 * The stats.spins translation gets the total at index 0, followed by one count per tier at
	 * ordinal plus one, in tier declaration order. With five tiers the array holds six values, so
	 * adding a tier changes how many arguments the translation must consume. Returns the total
	 * spin count.
	 */
	private static int stats(CommandSourceStack source, ServerPlayer player) {
		int spins = WelnovelStats.get(player, WelnovelStats.SPINS);
		Object[] spinArgs = new Object[1 + WheelTier.values().length];
		spinArgs[0] = number(spins, ChatFormatting.WHITE);
		for (WheelTier tier : WheelTier.values()) {
			spinArgs[tier.ordinal() + 1] = number(WelnovelStats.get(player, WelnovelStats.SPINS_BY_TIER.get(tier)), ChatFormatting.WHITE);
		}
		source.sendSuccess(() -> Component.translatable("welnovel.command.stats.header", player.getDisplayName())
				.withStyle(ChatFormatting.GOLD), false);
		source.sendSuccess(() -> Component.translatable("welnovel.command.stats.spins", spinArgs)
				.withStyle(ChatFormatting.GRAY), false);
		source.sendSuccess(() -> Component.translatable("welnovel.command.stats.outcomes",
				number(WelnovelStats.get(player, WelnovelStats.JACKPOTS), ChatFormatting.GOLD),
				number(WelnovelStats.get(player, WelnovelStats.RANDOM_WINS), ChatFormatting.LIGHT_PURPLE),
				number(WelnovelStats.get(player, WelnovelStats.BAD_LUCK), ChatFormatting.RED),
				number(WelnovelStats.get(player, WelnovelStats.BLANKS), ChatFormatting.GRAY))
				.withStyle(ChatFormatting.GRAY), false);
		return spins;
	}

	/**
	 * Asks WelnovelStats for at most ten entries of the given stat, and board picks the
	 * translated board title. The header is always sent. Returns the number of listed entries,
	 * which is zero when the board is empty.
	 */
	private static int top(CommandSourceStack source, Identifier stat, String board) {
		List<WelnovelStats.Entry> entries = WelnovelStats.leaderboard(source.getServer(), stat, 10);
		source.sendSuccess(() -> Component.translatable("welnovel.command.top.header",
				Component.translatable("welnovel.command.top." + board)).withStyle(ChatFormatting.GOLD), false);
		if (entries.isEmpty()) {
			source.sendSuccess(() -> Component.translatable("welnovel.command.top.empty")
					.withStyle(ChatFormatting.GRAY), false);
			return 0;
		}
		for (int i = 0; i < entries.size(); i++) {
			// Copied into an effectively final local so the lambda can capture it; ranks start at
			// 1, so the third entry shows as 3.
			int rank = i + 1;
			WelnovelStats.Entry entry = entries.get(i);
			source.sendSuccess(() -> Component.translatable("welnovel.command.top.entry", rank,
					Component.literal(entry.name()).withStyle(ChatFormatting.WHITE),
					number(entry.value(), ChatFormatting.YELLOW)).withStyle(ChatFormatting.GRAY), false);
		}
		return entries.size();
	}

	/**
	 * Resolves the tier before giving anything, so an unknown name aborts with no items handed
	 * out. Each target gets the stacks that WheelFields.stacksOf produces for the count, placed
	 * through placeItemBackInInventory. The success message is also broadcast to operators, and
	 * the result is the number of targets.
	 */
	private static int give(CommandContext<CommandSourceStack> ctx, int count) throws CommandSyntaxException {
		Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
		String tierName = StringArgumentType.getString(ctx, "tier");
		WheelTier tier = TIER_NAMES.get(tierName.toLowerCase(Locale.ROOT));
		if (tier == null) {
			throw UNKNOWN_TIER.create(tierName);
		}
		Item wheel = tier.item();
		for (ServerPlayer player : targets) {
			WheelFields.stacksOf(wheel, count).forEach(stack ->
					player.getInventory().placeItemBackInInventory(stack, Prediction.SERVER_ONLY));
		}
		ctx.getSource().sendSuccess(() -> Component.translatable("welnovel.command.give.success",
				count, new ItemStack(wheel).getItemName(), targets.size()), true);
		return targets.size();
	}

	/**
	 * WelnovelConfig.load replaces the active configuration only when the file parses, so on
	 * failure the previous settings stay in force and the result is 0. On success the rules
	 * payload is resent to every online player before the new settings are listed, and config
	 * supplies the result of 1.
	 */
	private static int reload(CommandSourceStack source) {
		String error = WelnovelConfig.load();
		if (error != null) {
			source.sendFailure(Component.translatable("welnovel.command.reload.failed", error));
			return 0;
		}
		RulesPayload.sendToAll(source.getServer());
		source.sendSuccess(() -> Component.translatable("welnovel.command.reload.success")
				.withStyle(ChatFormatting.GREEN), true);
		return config(source);
	}

	private static int config(CommandSourceStack source) {
		WelnovelConfig config = WelnovelConfig.get();
		// parse has already trimmed, lowercased and namespaced the blacklist entries, so they
		// appear exactly as stored; an empty list shows the translated none text.
		Component blacklist = config.randomItemBlacklist.isEmpty()
				? Component.translatable("welnovel.command.config.none")
				: Component.literal(String.join(", ", config.randomItemBlacklist));
		source.sendSuccess(() -> Component.translatable("welnovel.command.config.header", "config/welnovel.json")
				.withStyle(ChatFormatting.GOLD), false);
		source.sendSuccess(() -> Component.translatable("welnovel.command.config.spin",
				number(config.spinSeconds, ChatFormatting.WHITE),
				number(config.starterWheels, ChatFormatting.WHITE))
				.withStyle(ChatFormatting.GRAY), false);
		source.sendSuccess(() -> Component.translatable("welnovel.command.config.fields",
				onOff(config.badLuck), onOff(config.mobSpawns), onOff(config.blanks))
				.withStyle(ChatFormatting.GRAY), false);
		source.sendSuccess(() -> Component.translatable("welnovel.command.config.extras",
				onOff(config.jackpotBroadcast), onOff(config.chestLoot), onOff(config.wanderingTrader))
				.withStyle(ChatFormatting.GRAY), false);
		source.sendSuccess(() -> Component.translatable("welnovel.command.config.blacklist", blacklist)
				.withStyle(ChatFormatting.GRAY), false);
		return 1;
	}

	/**
	 * Renders the integer as a literal so it carries its own color and is not passed through a
	 * translation.
	 */
	private static MutableComponent number(int value, ChatFormatting color) {
		return Component.literal(String.valueOf(value)).withStyle(color);
	}

	/**
	 * Uses the vanilla options.on and options.off keys, green for true and red for false.
	 */
	private static MutableComponent onOff(boolean value) {
		return Component.translatable(value ? "options.on" : "options.off")
				.withStyle(value ? ChatFormatting.GREEN : ChatFormatting.RED);
	}
}
