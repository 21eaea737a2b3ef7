// Stand-in for Minecraft's Item: id, stack size, rarity, default components, use and tooltip hooks.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final ResourceKey<Item> id;
    private final int maxStackSize;
    final Rarity rarity;
    private final DataComponentMap components;

    public Item(Properties properties) {
        this.id = properties.id;
        this.maxStackSize = properties.maxStackSize;
        this.rarity = properties.rarity;
        this.components = properties.components;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public DataComponentMap components() {
        return components;
    }

    /**
     * Always true here, while Minecraft checks the item's required feature flags against the given
     * set.
     */
    public boolean isEnabled(FeatureFlagSet features) {
        return true;
    }

    public String getDescriptionId() {
        return (this instanceof BlockItem ? "block." : "item.") + id.location().getNamespace() + "." + id.location().getPath();
    }

    public InteractionResult use(Level level, Player user, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
    }

    @Override
    public Item asItem() {
        return this;
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private Rarity rarity = Rarity.COMMON;
        private final DataComponentMap components = new DataComponentMap();

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /**
         * Kept as a field here, while Minecraft puts it in the MAX_STACK_SIZE component, so
         * components() here lacks it.
         */
        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        /**
         * Ignored here, while Minecraft gives the item resistance to fire damage.
         */
        public Properties fireResistant() {
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
