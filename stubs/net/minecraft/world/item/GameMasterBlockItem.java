// Stand-in for Minecraft's GameMasterBlockItem: only its kind matters here.
package net.minecraft.world.item;

public class GameMasterBlockItem extends BlockItem {
    public GameMasterBlockItem(Properties properties) {
        super(properties);
    }
}
