// Stand-in for Minecraft's MutableComponent: literal or translated text, siblings and a style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String sibling) {
        return append(Component.literal(sibling));
    }

    public MutableComponent withStyle(ChatFormatting color) {
        style = style.withColor(color);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public Style getStyle() {
        return style;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : Language.format(key, args));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
