// Stand-in for Minecraft's Gui: holds the open screen.
package net.minecraft.client.gui;

import launcher.Launcher;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final Minecraft minecraft;
    public Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen == null) {
            Launcher.print("screen closed");
            return;
        }
        // Fixed 427x240 size; old screen gets no removed call.
        screen.init(minecraft, 427, 240, new Font());
        Launcher.print("screen opened: " + screen.getTitle().getString());
    }
}
