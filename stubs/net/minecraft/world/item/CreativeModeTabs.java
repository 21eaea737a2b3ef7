// Stand-in for Minecraft's CreativeModeTabs: only the tab this mod fills.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES =
            new ResourceKey<>(Identifier.parse("creative_mode_tab"), Identifier.parse("tools_and_utilities"));

    public interface CreativeModeTab {
    }
}
