// Stand-in for the Minecraft host: the en_us translations of every assets/<ns>/lang/en_us.json on
// the classpath, and the %s / %1$s argument formatting of translated text.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.ClasspathResources;

import org.jspecify.annotations.Nullable;

public final class Language {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private static @Nullable Map<String, String> table;

    private Language() {
    }

    private static synchronized Map<String, String> table() {
        if (table == null) {
            Map<String, String> map = new HashMap<>();
            ClasspathResources.list("assets", "/lang/en_us.json").forEach((path, text) -> {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                    map.put(e.getKey(), e.getValue().getAsString());
            });
            table = map;
        }
        return table;
    }

    public static boolean has(String key) {
        return table().containsKey(key);
    }

    public static @Nullable String get(String key) {
        return table().get(key);
    }

    /** Fills the arguments into a translated pattern; a component argument is shown as its text. */
    public static String format(String pattern, Object[] args) {
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int next = 0;
        int last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) {
                out.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // An out-of-range index, or any letter other than s, is silently accepted here;
            // vanilla rejects such a pattern and shows it unformatted.
            if (index >= 0 && index < args.length)
                out.append(args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]));
        }
        return out.append(pattern.substring(last)).toString();
    }
}
