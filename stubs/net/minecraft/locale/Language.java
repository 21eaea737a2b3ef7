// Stand-in for Minecraft's Language: the mod's en_us.json, ON/OFF for the option keys and readable names for vanilla keys.
package net.minecraft.locale;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;

public final class Language {
    private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\d+)\\$)?s|%%");
    /**
     * ON and OFF are the only built-in entries; other vanilla keys have no text here.
     */
    private static final Map<String, String> TRANSLATIONS = new HashMap<>(Map.of("options.on", "ON", "options.off", "OFF"));

    public static void load(Map<String, String> translations) {
        TRANSLATIONS.putAll(translations);
    }

    public static String format(String key, Object[] args) {
        String pattern = TRANSLATIONS.get(key);
        if (pattern == null) {
            // Unlike Minecraft, unknown vanilla keys get readable names:
            // item.minecraft.golden_apple gives Golden Apple.
            return key.matches("(item|block|enchantment|effect)\\.minecraft\\..*") ? vanillaName(key) : key;
        }
        Matcher matcher = PLACEHOLDER.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement = "%";
            if (!matcher.group().equals("%%")) {
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(out).toString();
    }

    private static String vanillaName(String key) {
        return Arrays.stream(key.substring(key.lastIndexOf('.') + 1).split("_"))
                .map(word -> word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1))
                .collect(Collectors.joining(" "));
    }
}
