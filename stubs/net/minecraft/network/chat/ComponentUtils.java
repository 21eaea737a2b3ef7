// Stand-in for Minecraft's ComponentUtils: only what this mod calls.
package net.minecraft.network.chat;

import java.util.Collection;

public final class ComponentUtils {
    public static MutableComponent formatList(Collection<? extends Component> parts, Component separator) {
        MutableComponent list = Component.empty();
        for (Component part : parts) {
            // Empty leading parts get no separator, unlike Minecraft.
            if (!list.getString().isEmpty()) {
                list.append(separator);
            }
            list.append(part);
        }
        return list;
    }
}
