// Stand-in for Minecraft's CommandSourceStack: who runs a command, with which permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import launcher.Launcher;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    public final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException(Component.literal("A player is required to run this command here"));
        }
        return player;
    }

    /**
     * No gamerules are checked here: feedback always reaches the source, and ops at level 2 or
     * more always get the bracketed copy.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        tell(text);
        if (broadcastToAdmins) {
            String name = player == null ? "Server" : player.label();
            server.getPlayerList().getPlayers().stream()
                    .filter(op -> op != player && op.permissionLevel >= 2)
                    .forEach(op -> op.sendSystemMessage(Component.literal("[" + name + ": " + text.getString() + "]"), false));
        }
    }

    /**
     * Prefixes "failed: " here, where Minecraft styles the failure red.
     */
    public void sendFailure(Component message) {
        tell(Component.literal("failed: " + message.getString()));
    }

    private void tell(Component text) {
        if (player != null) {
            player.sendSystemMessage(text, false);
        } else {
            Launcher.print("[Server] " + text.getString());
        }
    }
}
