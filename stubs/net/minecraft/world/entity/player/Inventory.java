// Stand-in for Minecraft's Inventory: 36 slots of stacks and the selected slot.
package net.minecraft.world.entity.player;

import launcher.Launcher;

import net.minecraft.util.Prediction;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] slots = new ItemStack[36];
    public int selected;
    private final Player owner;

    public Inventory(Player owner) {
        this.owner = owner;
        java.util.Arrays.fill(slots, ItemStack.EMPTY);
    }

    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        Launcher.print(owner.label() + " receives " + stack);
        for (int i = 0; i < slots.length && !stack.isEmpty(); i++) {
            ItemStack slot = slots[i];
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.setCount(slot.getCount() + moved);
                stack.setCount(stack.getCount() - moved);
            }
        }
        for (int i = 0; i < slots.length && !stack.isEmpty(); i++) {
            if (slots[i].isEmpty()) {
                // The whole remainder goes into one empty slot even past the stack limit, while
                // Minecraft splits it at that limit.
                slots[i] = stack.copy();
                stack.setCount(0);
            }
        }
        if (!stack.isEmpty()) {
            Launcher.print(owner.label() + " drops " + stack);
        }
    }
}
