// Stand-in for Minecraft's ItemEnchantments: enchantments with their levels, in order.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Set;

import net.minecraft.core.Holder;

public record ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels) {
    public boolean isEmpty() {
        return levels.isEmpty();
    }

    /**
     * Returns the map's live entry set, which Minecraft's class wraps as unmodifiable.
     */
    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
        return levels.object2IntEntrySet();
    }
}
