// Stand-in for Minecraft's EnchantmentHelper: enchanted books and table-like enchanting.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    public static ItemStack createBook(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels = new Object2IntLinkedOpenHashMap<>();
        levels.put(instance.enchantment(), instance.level());
        book.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(levels));
        return book;
    }

    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, RegistryAccess registries,
                                        Optional<HolderSet.Named<Enchantment>> options) {
        List<Holder.Reference<Enchantment>> pool = new ArrayList<>(options.map(HolderSet.Named::entries)
                .orElseGet(() -> registries.lookupOrThrow(Registries.ENCHANTMENT).listElements().toList()));
        Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels = new Object2IntLinkedOpenHashMap<>();
        // Picks one to three distinct entries uniformly, ignoring the enchantability, weights and
        // compatibility that Minecraft uses; level 10 gives sharpness round(5 * 10 / 30) = 2.
        for (int i = 1 + random.nextInt(3); i > 0 && !pool.isEmpty(); i--) {
            Holder.Reference<Enchantment> enchantment = pool.remove(random.nextInt(pool.size()));
            int max = enchantment.value().getMaxLevel();
            levels.put(enchantment, Math.max(1, Math.min(max, Math.round(max * level / 30f))));
        }
        stack.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(levels));
        return stack;
    }
}
