/*
 * Describes one wheel field as data plus two callbacks: Prizes rolls items for a player, and
 * Action applies the effect. SpinManager gives the rolled items first and runs the action
 * afterwards. The category sets the colour and chat formatting, and it decides which spin rules
 * and payout effects apply. displayName and createIcon build the name and icon that are shown.
 */
package de.welnovel;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.Nullable;

/**
 * Ein Feld eines Glücksrads: beim Auszahlen gibt es erst die Items aus {@link #prizes}, danach
 * läuft {@link #action}.
 */
public record WheelField(
        String key,
        Category category,
        ItemLike icon,
        int iconCount,
        boolean namedByItem,
        /** Zufallspool; {@code null} bei Feldern ohne Zufallspool. */
        @Nullable RandomPool pool,
        /** Items, die das Feld auszahlt. */
        Prizes prizes,
        Action action
) {
    /**
     * color holds a 0xRRGGBB value; formatting styles the field name in displayName.
     */
    public enum Category {
        JACKPOT(0xF5C518, ChatFormatting.GOLD),
        RANDOM(0xFF5FA2, ChatFormatting.LIGHT_PURPLE),
        GREAT(0x27AE60, ChatFormatting.GREEN),
        GOOD(0x2F80ED, ChatFormatting.AQUA),
        FUNNY(0x9B51E0, ChatFormatting.YELLOW),
        BAD(0xE04848, ChatFormatting.RED),
        BLANK(0x5F6B73, ChatFormatting.GRAY);

        public final int color;
        public final ChatFormatting formatting;

        Category(int color, ChatFormatting formatting) {
            this.color = color;
            this.formatting = formatting;
        }
    }

    /** Würfelt die Items eines Felds aus. */
    @FunctionalInterface
    public interface Prizes {
        List<ItemStack> roll(ServerPlayer player);
    }

    /** Einmaliger Effekt des Felds. */
    @FunctionalInterface
    public interface Action {
        void run(ServerPlayer player);
    }

    /** Platzhalter für Felder ohne Items bzw. ohne Effekt. */
    public static final Prizes NO_PRIZES = p -> List.of();
    public static final Action NO_ACTION = p -> {
    };

    /**
     * A field counts as random exactly when it has a pool; resolve uses this to choose the
     * item-listing chat message.
     */
    public boolean isRandom() {
        return pool != null;
    }

    /** Anzeigename: Item-Name, mit Mengenpräfix bei mehreren ("4× …"), sonst Übersetzungsschlüssel. */
    public MutableComponent displayName() {
        MutableComponent name;
        if (namedByItem) {
            // For example, a diamond icon with count 4 gives "4× Diamond". With count 1, copy()
            // gives a mutable component that withStyle can style.
            name = iconCount > 1
                    ? Component.literal(iconCount + "× ").append(new ItemStack(icon).getItemName())
                    : new ItemStack(icon).getItemName().copy();
        } else {
            // Uses the translation key welnovel.field.<key> and passes iconCount as an argument,
            // so the text can show the amount.
            name = Component.translatable("welnovel.field." + key, iconCount);
        }
        return name.withStyle(category.formatting);
    }

    /** Frischer Icon-Stack. */
    public ItemStack createIcon() {
        // Builds a new stack on every call, so callers may change it freely.
        return new ItemStack(icon, iconCount);
    }
}
