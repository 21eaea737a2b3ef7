// Stand-in for Minecraft's server: one level, players joining and leaving, ticks, data loading and stop.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import launcher.Launcher;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.server.players.UserNameToIdResolver;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.util.Util;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final Set<String> ops = new HashSet<>();
    public final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();
    public final List<Offer> traderOffers = new ArrayList<>();
    private final ServerLevel level = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private final Services services = new Services(new UserNameToIdResolver(Path.of("usercache.json")));
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private ServerPlayer clientPlayer;

    public record Services(UserNameToIdResolver nameToIdCache) {
    }

    public record Offer(ItemStack wants, ItemStack gives, int maxUses) {
    }

    public MinecraftServer() {
        CommandRegistrationCallback.EVENT.listeners.forEach(callback -> callback.register(commands, RegistryAccess.BUILT_IN, null));
        loadData();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(level);
    }

    /**
     * The world folder is fixed as world under the working directory here, not the level storage
     * folder Minecraft resolves.
     */
    public Path getWorldPath(LevelResource resource) {
        return Path.of("world", resource.id());
    }

    public Services services() {
        return services;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public CommandSourceStack createCommandSourceStack(ServerPlayer player) {
        return new CommandSourceStack(this, player, player == null ? 4 : player.permissionLevel);
    }

    public ServerPlayer join(String name) {
        NameAndId profile = new NameAndId(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        boolean local = clientPlayer == null;
        ServerPlayer player = new ServerPlayer(level, profile, local,
                new ServerStatsCounter(getWorldPath(LevelResource.PLAYER_STATS_DIR).resolve(profile.id() + ".json")),
                new PlayerAdvancements(getWorldPath(new LevelResource("advancements")).resolve(profile.id() + ".json")));
        player.permissionLevel = ops.contains(name) ? 4 : 0;
        if (local) {
            clientPlayer = player;
            Minecraft.getInstance().level = new Level();
        }
        playerList.getPlayers().add(player);
        level.players.add(player);
        services.nameToIdCache().add(profile);
        Launcher.print(name + " joined the game" + (local ? " on this client" : ""));
        // JOIN listeners get a null packet sender here, where Fabric passes a real one.
        ServerPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(new ServerGamePacketListenerImpl(player), null, this));
        return player;
    }

    public void leave(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.listeners.forEach(listener -> listener.onPlayDisconnect(new ServerGamePacketListenerImpl(player), this));
        player.getStats().save();
        player.getAdvancements().save();
        playerList.getPlayers().remove(player);
        level.players.remove(player);
        player.setRemoved();
        Launcher.print(player.label() + " left the game");
        if (player == clientPlayer) {
            clientPlayer = null;
            Minecraft client = Minecraft.getInstance();
            ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(listener -> listener.onPlayDisconnect(null, client));
            client.level = null;
        }
    }

    public void tick() {
        // The game clock moves only here, 50 ms per tick; Minecraft's Util.getMillis reads the
        // system clock instead.
        Util.millis += 50;
        ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.onEndTick(this));
        playerList.getPlayers().forEach(player -> player.getCooldowns().tick());
        Minecraft.getInstance().render();
    }

    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.listeners.forEach(listener -> listener.onServerStopping(this));
        new ArrayList<>(playerList.getPlayers()).forEach(this::leave);
        ServerLifecycleEvents.SERVER_STOPPED.listeners.forEach(listener -> listener.onServerStopping(this));
    }

    public void loadData() {
        lootTables.clear();
        for (ResourceKey<LootTable> key : BuiltInLootTables.ALL) {
            // Every built-in table starts empty here and holds only what MODIFY listeners add;
            // Minecraft builds each table from data pack JSON before calling them.
            LootTable.Builder builder = LootTable.lootTable();
            LootTableEvents.MODIFY.listeners.forEach(listener -> listener.modifyLootTable(key, builder, LootTableSource.VANILLA, RegistryAccess.BUILT_IN));
            lootTables.put(key, builder.build());
        }
        traderOffers.clear();
        try {
            // Trades come from every classpath copy of this one tag file, and an entry whose trade
            // file is missing is skipped rather than failing as a required tag entry would in
            // Minecraft.
            for (URL tag : Collections.list(getClass().getClassLoader().getResources("data/minecraft/tags/villager_trade/wandering_trader/common.json"))) {
                try (InputStream in = tag.openStream()) {
                    for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")) {
                        loadTrade(Identifier.parse(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void loadTrade(Identifier id) throws IOException {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("data/" + id.getNamespace() + "/villager_trade/" + id.getPath() + ".json")) {
            if (in == null) {
                return;
            }
            JsonObject trade = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (ResourceConditions.conditionsMet(trade)) {
                traderOffers.add(new Offer(stack(trade.getAsJsonObject("wants")), stack(trade.getAsJsonObject("gives")), trade.get("max_uses").getAsInt()));
            }
        }
    }

    private static ItemStack stack(JsonObject json) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(json.get("id").getAsString())), json.get("count").getAsInt());
    }
}
