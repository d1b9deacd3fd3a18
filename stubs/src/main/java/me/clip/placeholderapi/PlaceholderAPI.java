// Stand-in for PlaceholderAPI (me.clip.placeholderapi.PlaceholderAPI): keeps the registered expansions and
// replaces %identifier_params% through them; unknown identifiers and unanswered placeholders stay as they are.
package me.clip.placeholderapi;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.OfflinePlayer;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PlaceholderAPI {
    private static final Map<String, PlaceholderExpansion> EXPANSIONS = new ConcurrentHashMap<>();

    private PlaceholderAPI() {
    }

    // Identifiers are matched without regard to case, as the real registry lower-cases them.
    public static boolean registerExpansion(PlaceholderExpansion expansion) {
        EXPANSIONS.put(expansion.getIdentifier().toLowerCase(Locale.ROOT), expansion);
        return true;
    }

    // Drops every expansion: the stand-in plug-in calls this when it is disabled.
    static void unregisterAll() {
        EXPANSIONS.clear();
    }

    public static String setPlaceholders(OfflinePlayer player, String text) {
        if (text == null || text.indexOf('%') < 0) return text;
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int start = text.indexOf('%', i);
            int end = start < 0 ? -1 : text.indexOf('%', start + 1);
            if (end < 0) {
                out.append(text, i, text.length());
                break;
            }
            out.append(text, i, start);
            String token = text.substring(start + 1, end);
            int sep = token.indexOf('_');
            PlaceholderExpansion expansion = sep > 0 ? EXPANSIONS.get(token.substring(0, sep).toLowerCase(Locale.ROOT)) : null;
            String value = expansion == null ? null : expansion.onRequest(player, token.substring(sep + 1));
            if (value == null) {
                // not a placeholder: keep this '%' and look for one from the next '%' on
                out.append('%');
                i = start + 1;
            } else {
                out.append(value);
                i = end + 1;
            }
        }
        return out.toString();
    }
}
