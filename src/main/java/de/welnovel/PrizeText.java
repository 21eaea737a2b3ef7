/*
 * Builds chat text for a list of won item stacks. Each stack becomes an optional count prefix
 * followed by a rarity-coloured name, optionally with an item hover. name also serves single
 * stacks on its own.
 */
package de.welnovel;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Lesbarer Text für Gewinnlisten.
 */
public final class PrizeText {

    private PrizeText() {
    }

    /**
     * Mehrere Gewinne mit Anzahl, Rarity-Farbe und optional Hover-Tooltip.
     */
    public static MutableComponent describe(List<ItemStack> prizes, boolean hoverable) {
        MutableComponent text = Component.empty();
        for (int i = 0; i < prizes.size(); i++) {
            ItemStack stack = prizes.get(i);
            if (i > 0) {
                // Example: three diamonds and one book with stored Sharpness III become "3×
                // Diamond, Sharpness III". The count prefix appears only for counts above 1.
                text.append(", ");
            }
            if (stack.getCount() > 1) {
                text.append(stack.getCount() + "× ");
            }
            // Wrapping the name in a fresh empty component gives a mutable parent for the colour
            // and the hover, so the component returned by name is not restyled.
            MutableComponent name = Component.empty()
                    .append(name(stack))
                    .withStyle(stack.getRarity().color());
            if (hoverable) {
                name.withStyle(style -> style.withHoverEvent(
                        new HoverEvent.ShowItem(ItemStackTemplate.fromNonEmptyStack(stack))));
            }
            text.append(name);
        }
        return text;
    }

    // Items mit gespeicherten Verzauberungen (z.B. verzauberte Bücher) heißen wie ihre
    // erste Verzauberung samt Stufe
    public static Component name(ItemStack stack) {
        ItemEnchantments stored = stack.get(DataComponents.STORED_ENCHANTMENTS);
        if (stored != null && !stored.isEmpty()) {
            // Takes whichever entry the set yields first; any further stored enchantments do not
            // appear in the name.
            Object2IntMap.Entry<Holder<Enchantment>> first = stored.entrySet().iterator().next();
            return Enchantment.getFullname(first.getKey(), first.getIntValue());
        }
        return stack.getHoverName();
    }
}
