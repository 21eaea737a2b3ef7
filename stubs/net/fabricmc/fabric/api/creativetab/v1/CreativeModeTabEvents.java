// Stand-in for Fabric API's CreativeModeTabEvents: one output event per tab.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;

public final class CreativeModeTabEvents {
    private static final Map<ResourceKey<CreativeModeTabs.CreativeModeTab>, Event<ModifyOutput>> EVENTS = new HashMap<>();

    public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTabs.CreativeModeTab> tab) {
        return EVENTS.computeIfAbsent(tab, key -> new Event<>());
    }

    public interface ModifyOutput {
        void modifyOutput(Output output);
    }

    public interface Output {
        void accept(ItemLike item);
    }
}
