// Stand-in for Minecraft's ItemStack: an item, a count and its own component map.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    public static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> OPTIONAL_LIST_STREAM_CODEC = new StreamCodec<>() {
        @Override
        public void encode(RegistryFriendlyByteBuf buf, List<ItemStack> stacks) {
            buf.write(stacks.size());
            for (ItemStack stack : stacks) {
                buf.write(BuiltInRegistries.ITEM.getKey(stack.item).toString());
                buf.write(stack.count);
                buf.write(stack.components.copy());
            }
        }

        @Override
        public List<ItemStack> decode(RegistryFriendlyByteBuf buf) {
            List<ItemStack> stacks = new ArrayList<>();
            for (int i = buf.<Integer>read(); i > 0; i--) {
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(buf.read())), buf.<Integer>read());
                stack.components.clear();
                stack.components.putAll(buf.<DataComponentMap>read());
                stacks.add(stack);
            }
            return stacks;
        }
    };

    private final Item item;
    private int count;
    private final DataComponentMap components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
        this.components = this.item.components().copy();
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public int getMaxStackSize() {
        return item.getDefaultMaxStackSize();
    }

    /**
     * Always shrinks here, while Minecraft skips the shrink for a user with infinite materials.
     */
    public void consume(int amount, LivingEntity user) {
        count -= amount;
    }

    /**
     * An empty stack gives a fresh copy here, while Minecraft returns EMPTY itself.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    public <T> T get(DataComponentType<T> type) {
        return components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public Component getItemName() {
        return Component.translatable(item.getDescriptionId());
    }

    /**
     * Ignores any custom name, while Minecraft shows CUSTOM_NAME or ITEM_NAME first.
     */
    public Component getHoverName() {
        return getItemName();
    }

    /**
     * Reads only the item's rarity, while Minecraft reads the RARITY component and raises it for
     * an enchanted stack.
     */
    public Rarity getRarity() {
        return item.rarity;
    }

    @Override
    public String toString() {
        return count + " " + getHoverName().getString();
    }
}
