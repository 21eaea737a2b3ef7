// Stand-in for Minecraft's FoodData: food level and saturation.
package net.minecraft.world.food;

import launcher.Launcher;

public class FoodData {
    private final String owner;
    public int foodLevel = 20;
    public float saturation = 5;

    public FoodData(String owner) {
        this.owner = owner;
    }

    /**
     * Also prints the level; Minecraft's setter only stores.
     */
    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
        Launcher.print(owner + " food set to " + foodLevel);
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
