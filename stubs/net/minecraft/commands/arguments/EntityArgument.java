// Stand-in for Minecraft's EntityArgument: a player name, @s or @a, resolved against the source.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public record EntityArgument(boolean single) implements ArgumentType<EntityArgument.EntitySelector> {
    public static EntityArgument player() {
        return new EntityArgument(true);
    }

    public static EntityArgument players() {
        return new EntityArgument(false);
    }

    @Override
    public EntitySelector parse(String word) throws CommandSyntaxException {
        if (single && word.equals("@a")) {
            throw new CommandSyntaxException(Component.literal("Only one player is allowed, but the provided selector allows more than one"));
        }
        return new EntitySelector(word);
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return getPlayers(context, name).iterator().next();
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String word = context.getArgument(name, EntitySelector.class).word();
        CommandSourceStack source = context.getSource();
        List<ServerPlayer> online = source.getServer().getPlayerList().getPlayers();
        // Only @a, @s and exact names resolve here; @p, @r or @e are matched as names and so find
        // no player.
        List<ServerPlayer> found = switch (word) {
            case "@a" -> List.copyOf(online);
            case "@s" -> source.player == null ? List.of() : List.of(source.player);
            default -> online.stream().filter(player -> player.label().equals(word)).toList();
        };
        if (found.isEmpty()) {
            throw new CommandSyntaxException(Component.literal("No player was found"));
        }
        return found;
    }

    public record EntitySelector(String word) {
    }
}
