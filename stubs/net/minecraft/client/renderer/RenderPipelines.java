// Stand-in for Minecraft's RenderPipelines: only the pipeline this mod names.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";
}
