// Stand-in for Minecraft's Screen: title, size, font and the client it belongs to.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /**
     * Only sets fields, where Minecraft's Screen then runs its init hook to build widgets.
     */
    public void init(Minecraft minecraft, int width, int height, Font font) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.font = font;
    }

    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float partialTick) {
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean hasDoubleClick) {
        return false;
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
