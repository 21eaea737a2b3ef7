// Stand-in for Minecraft's HoverEvent: only the item hover this mod uses.
package net.minecraft.network.chat;

import net.minecraft.world.item.ItemStackTemplate;

public interface HoverEvent {
    record ShowItem(ItemStackTemplate item) implements HoverEvent {
    }
}
