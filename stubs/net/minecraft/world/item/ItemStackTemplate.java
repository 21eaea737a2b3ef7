// Stand-in for Minecraft's ItemStackTemplate: a frozen copy of a stack for hover text.
package net.minecraft.world.item;

public record ItemStackTemplate(ItemStack stack) {
    public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) {
        return new ItemStackTemplate(stack.copy());
    }
}
