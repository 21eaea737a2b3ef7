// Stand-in for Minecraft's Player: name, inventory, cooldowns, food and experience levels.
package net.minecraft.world.entity.player;

import launcher.Launcher;

import net.minecraft.network.chat.Component;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final NameAndId profile;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData;
    public int experienceLevel;

    public Player(Level level, NameAndId profile) {
        super(EntityTypes.PLAYER, level);
        this.profile = profile;
        this.uuid = profile.id();
        this.foodData = new FoodData(profile.name());
        snapTo(0.5, 64, 0.5);
    }

    public NameAndId getGameProfile() {
        return profile;
    }

    public Component getDisplayName() {
        return Component.literal(profile.name());
    }

    @Override
    public String label() {
        return profile.name();
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * The hand is ignored, so OFF_HAND also gives the selected slot, while Minecraft returns the
     * offhand item for it.
     */
    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.slots[inventory.selected];
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel += levels;
        Launcher.print(label() + " gains " + levels + " xp levels (now " + experienceLevel + ")");
    }
}
