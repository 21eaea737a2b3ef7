// Stand-in for Minecraft's LevelResource: a folder inside the world folder.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource PLAYER_STATS_DIR = new LevelResource("stats");
}
