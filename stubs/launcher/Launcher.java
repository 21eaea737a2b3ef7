// Stand-in for the game's launcher: boots the registries and the mod, runs a server with players and reads console verbs.
package launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootTable;

public final class Launcher {
    private static final List<String> OUTPUT = new ArrayList<>();
    public static MinecraftServer server;

    public static void main(String[] args) throws Exception {
        boot();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            run(line);
        }
        run("stop");
    }

    public static void print(String line) {
        System.out.println(line);
        OUTPUT.add(line);
    }

    public static synchronized void boot() throws Exception {
        if (server != null) {
            return;
        }
        List.of(Items.AIR, Potions.WATER, Enchantments.SHARPNESS, MobEffects.SPEED, Stats.CUSTOM);
        JsonObject mod = readJson("fabric.mod.json");
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        // Client entrypoints run in the same process as the server, whereas Fabric Loader runs
        // them only on a physical client.
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(client.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        JsonObject lang = readJson("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
        // Only this mod's en_us file is loaded, not the game's own or other mods' language files.
        Language.load(lang.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().getAsString())));
        server = new MinecraftServer();
    }

    private static JsonObject readJson(String path) throws IOException {
        try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(path)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static List<String> run(String line) {
        int start = OUTPUT.size();
        String[] words = line.trim().split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "join" -> {
                    if (player(rest) == null) {
                        server.join(rest);
                    } else {
                        print(rest + " is already online");
                    }
                }
                case "leave" -> server.leave(requirePlayer(rest));
                case "op" -> {
                    server.ops.add(rest);
                    ServerPlayer player = player(rest);
                    if (player != null) {
                        player.permissionLevel = 4;
                    }
                    print("Made " + rest + " a server operator");
                }
                case "inv" -> {
                    ServerPlayer player = requirePlayer(rest);
                    ItemStack[] slots = player.getInventory().slots;
                    for (int i = 0; i < slots.length; i++) {
                        if (!slots[i].isEmpty()) {
                            print("slot " + i + ": " + slots[i] + (player.getCooldowns().isOnCooldown(slots[i]) ? " (cooling down)" : ""));
                        }
                    }
                }
                case "use" -> use(rest.split(" "));
                case "tick" -> {
                    for (int i = rest.isEmpty() ? 1 : Integer.parseInt(rest); i > 0; i--) {
                        server.tick();
                    }
                }
                case "screen" -> screen();
                case "click" -> {
                    Screen screen = Minecraft.getInstance().gui.screen;
                    if (screen == null) {
                        print("no screen is open");
                    } else {
                        screen.mouseClicked(new MouseButtonEvent(213, 120, 0), false);
                    }
                }
                case "tooltip" -> {
                    Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(rest));
                    ItemStack stack = new ItemStack(item);
                    print(stack.getHoverName().getString());
                    item.appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, text -> print(text.getString()), TooltipFlag.NORMAL);
                }
                case "tab" -> CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).listeners
                        .forEach(listener -> listener.modifyOutput(item -> print(BuiltInRegistries.ITEM.getKey(item.asItem())
                                + " " + new ItemStack(item).getHoverName().getString())));
                case "loot" -> {
                    LootTable table = server.lootTables.get(new ResourceKey<>(Identifier.parse("loot_table"), Identifier.parse(rest)));
                    List<ItemStack> chest = table.roll(RandomSource.create());
                    print(chest.isEmpty() ? "chest is empty" : "chest: " + chest);
                }
                case "trader" -> server.traderOffers.forEach(offer -> print("offer: " + offer.wants() + " for " + offer.gives() + ", " + offer.maxUses() + " uses"));
                case "reload" -> {
                    server.loadData();
                    print("data reloaded");
                }
                case "stop" -> server.stop();
                default -> command(words[0].startsWith("/") ? null : requirePlayer(words[0]), words[0].startsWith("/") ? line.trim() : rest);
            }
        } catch (RuntimeException e) {
            print("cannot do that: " + line.trim() + " (" + e + ")");
        }
        return List.copyOf(OUTPUT.subList(start, OUTPUT.size()));
    }

    private static ServerPlayer player(String name) {
        return server.getPlayerList().getPlayers().stream().filter(player -> player.label().equals(name)).findFirst().orElse(null);
    }

    private static ServerPlayer requirePlayer(String name) {
        ServerPlayer player = player(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static void use(String[] args) {
        ServerPlayer player = requirePlayer(args[0]);
        player.getInventory().selected = Integer.parseInt(args[1]);
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (stack.isEmpty()) {
            print(player.label() + " holds nothing");
        } else if (player.getCooldowns().isOnCooldown(stack)) {
            print(player.label() + " cannot use " + stack.getHoverName().getString() + " yet: it is cooling down");
        } else {
            stack.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        }
    }

    private static void command(ServerPlayer player, String command) {
        if (!command.startsWith("/")) {
            throw new IllegalArgumentException(command);
        }
        var source = server.createCommandSourceStack(player);
        try {
            server.commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(e.getRawMessage() instanceof Component text ? text : Component.literal(e.getMessage()));
        }
    }

    private static void screen() {
        Minecraft client = Minecraft.getInstance();
        if (client.gui.screen == null || client.lastFrame == null) {
            print("no screen is open");
        } else {
            client.lastFrame.texts.forEach(text -> print("screen: " + text));
        }
        Map<Identifier, Long> sounds = client.getSoundManager().played.stream()
                .collect(Collectors.groupingBy(sound -> sound.sound().location(), LinkedHashMap::new, Collectors.counting()));
        sounds.forEach((sound, count) -> print("ui sound " + sound + " x" + count));
        client.getSoundManager().played.clear();
    }
}
