// Stand-in for Minecraft's client: the gui, the level while the local player plays, and the sound manager.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Gui gui = new Gui(this);
    public Level level;
    public GuiGraphicsExtractor lastFrame;
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    /**
     * Runs at once on the calling thread; the real client queues off-thread work.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public void render() {
        if (gui.screen != null) {
            GuiGraphicsExtractor frame = new GuiGraphicsExtractor();
            gui.screen.extractRenderState(frame, 0, 0, 0f);
            lastFrame = frame;
        }
    }
}
