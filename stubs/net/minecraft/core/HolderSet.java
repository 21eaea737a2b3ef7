// Stand-in for Minecraft's HolderSet: a named tag's entries.
package net.minecraft.core;

import java.util.List;

public class HolderSet {
    public record Named<T>(List<Holder.Reference<T>> entries) {
    }
}
