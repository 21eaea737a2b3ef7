/*
 * Turns a wheel item into a spin. On the server a right-click checks SpinManager, starts a spin in
 * the item's tier, puts every wheel item on the same cooldown and uses up one item. The tooltip
 * reads the tier's fields together with the currently displayed SpinRules, so the odds line and
 * the list of disabled outcomes follow the rules. The star rating and the recipe hint depend on
 * the tier alone.
 */
package de.welnovel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * Das Glücksrad in der Hand: Rechtsklick startet ein Spiel in seiner Stufe.
 *
 * Der Cooldown gilt für alle Stufen zugleich.
 */
public class WelnovelItem extends Item {

    private final WheelTier tier;

    public WelnovelItem(WheelTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public WheelTier getTier() {
        return tier;
    }

    /**
     * On the client the method returns SUCCESS without starting anything, so all game effects come
     * from the server call. On the server the spinning check runs before startSpin, so a second
     * right-click during a running spin only shows a yellow action-bar message and keeps the item.
     */
    @Override
    public InteractionResult use(Level world, Player user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        if (!(user instanceof ServerPlayer player)) {
            return InteractionResult.SUCCESS;
        }
        if (SpinManager.isSpinning(player)) {
            player.sendSystemMessage(Component.translatable("welnovel.already_spinning").withStyle(ChatFormatting.YELLOW), true);
            return InteractionResult.FAIL;
        }
        SpinManager.startSpin(player, this.tier);

        // Cooldown auf alle Räder, nicht nur auf die benutzte Stufe
        for (Item wheel : Welnovel.WHEELS.values()) {
            // Each wheel item gets spinTicks of cooldown. With a spin length of 100 ticks, no tier
            // can be used again for 100 ticks, even from the other hand.
            player.getCooldowns().addCooldown(new ItemStack(wheel), WelnovelConfig.get().spinTicks());
        }

        player.awardStat(Stats.ITEM_USED.get(this));
        // One wheel is used up per spin, and only after the spin has started and the cooldowns are
        // set.
        stack.consume(1, player);
        return InteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        // Sterne-Qualitätsanzeige (gefüllte Sterne = Stufe des Rads)
        int stars = this.tier.ordinal() + 1;
        // With a tier at ordinal 1 and five tiers in total, stars is 2 and the rating reads ★★☆☆☆.
        String rating = "★".repeat(stars) + "☆".repeat(WheelTier.values().length - stars);

        // Gewinnchancen: nur Felder, die nach den aktuellen Server-Regeln erlaubt sind
        SpinRules rules = SpinRules.displayed();
        // Fields the rules forbid are dropped before counting, so the numbers below reflect what
        // may actually be rolled rather than the tier's full field list.
        List<WheelField> possible = this.tier.fields().stream().filter(rules::allows).toList();
        tooltip.accept(Component
                .translatable("welnovel.tooltip.use", WheelFields.COUNT)
                .withStyle(ChatFormatting.GRAY));
        tooltip.accept(Component
                .translatable("welnovel.tooltip.quality", Component.literal(rating).withStyle(ChatFormatting.GOLD))
                .withStyle(ChatFormatting.GRAY));
        // The red count merges BAD and BLANK. Possible fields of 2 jackpot, 3 random, 2 bad and 1
        // blank show as 2, 3, 3 and 8. With blanks switched off they show as 2, 3, 2 and 7.
        tooltip.accept(Component
                .translatable("welnovel.tooltip.odds",
                        count(possible, ChatFormatting.GOLD, WheelField.Category.JACKPOT),
                        count(possible, ChatFormatting.LIGHT_PURPLE, WheelField.Category.RANDOM),
                        count(possible, ChatFormatting.RED, WheelField.Category.BAD, WheelField.Category.BLANK),
                        possible.size())
                .withStyle(ChatFormatting.GRAY));
        // Vom Server abgeschaltete Ergebnisse auflisten
        if (!rules.isDefault()) {
            List<Component> off = new ArrayList<>();
            // Mob spawns are listed only while bad luck is still allowed; when bad luck is off,
            // only bad luck is named. Blanks are checked independently.
            if (!rules.badLuck()) off.add(Component.translatable("welnovel.rules.bad_luck"));
            else if (!rules.mobSpawns()) off.add(Component.translatable("welnovel.rules.mob_spawns"));
            if (!rules.blanks()) off.add(Component.translatable("welnovel.rules.blanks"));
            tooltip.accept(Component
                    .translatable("welnovel.tooltip.server_off", ComponentUtils.formatList(off, Component.literal(", ")))
                    .withStyle(ChatFormatting.DARK_AQUA));
        }

        // Locale.ROOT keeps the lower-cased tier name identical under every system locale, so the
        // translation key always has the same form.
        tooltip.accept(Component
                .translatable("welnovel.tooltip.recipe." + this.tier.name().toLowerCase(Locale.ROOT))
                .withStyle(ChatFormatting.DARK_GRAY));
    }

    /**
     * Counts the fields whose category is any of the given ones and returns the number as a
     * coloured literal. The categories passed must be distinct, because Set.of rejects duplicates.
     */
    private static Component count(List<WheelField> fields, ChatFormatting color, WheelField.Category... categories) {
        Set<WheelField.Category> wanted = Set.of(categories);
        long count = fields.stream().filter(field -> wanted.contains(field.category())).count();
        return Component.literal(String.valueOf(count)).withStyle(color);
    }
}
