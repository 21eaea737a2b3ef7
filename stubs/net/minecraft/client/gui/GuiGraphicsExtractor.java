// Stand-in for Minecraft's GuiGraphicsExtractor: records the texts and items of one frame and checks textures.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import launcher.Launcher;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    private static final Set<Identifier> MISSING = new HashSet<>();
    public final List<String> texts = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    /**
     * Nothing is drawn: blit only reports, once per texture, a file missing from the classpath,
     * and fill and itemDecorations do nothing.
     */
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        if (GuiGraphicsExtractor.class.getClassLoader().getResource(path) == null && MISSING.add(texture)) {
            Launcher.print("missing texture " + texture);
        }
    }

    public void item(ItemStack stack, int x, int y) {
        items.add(stack);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        texts.add(text.getString());
    }
}
