// Stand-in for Minecraft's SpawnEggItem: only its kind matters here.
package net.minecraft.world.item;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties properties) {
        super(properties);
    }
}
