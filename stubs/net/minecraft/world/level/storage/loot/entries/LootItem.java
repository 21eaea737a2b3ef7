// Stand-in for Minecraft's LootItem entry: an item and its count functions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;

public class LootItem {
    private final ItemLike item;
    private final List<SetItemCountFunction> functions = new ArrayList<>();

    private LootItem(ItemLike item) {
        this.item = item;
    }

    /**
     * Returns the entry itself rather than a builder, and its only functions are ones that set the
     * count.
     */
    public static LootItem lootTableItem(ItemLike item) {
        return new LootItem(item);
    }

    public LootItem apply(SetItemCountFunction function) {
        functions.add(function);
        return this;
    }

    public ItemStack create(RandomSource random) {
        ItemStack stack = new ItemStack(item);
        functions.forEach(function -> stack.setCount(function.count().applyAsInt(random)));
        return stack;
    }
}
