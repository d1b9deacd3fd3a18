// Stand-in for PlaceholderAPI (me.clip.placeholderapi.expansion.PlaceholderExpansion): an expansion answering the
// placeholders %identifier_params% once registered.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public boolean register() {
        return PlaceholderAPI.registerExpansion(this);
    }

    // null means the placeholder is unknown: the text is left as it is
    public String onRequest(OfflinePlayer player, String params) {
        // For offline players the real class calls onPlaceholderRequest(null, params).
        return player != null && player.isOnline() ? onPlaceholderRequest(player.getPlayer(), params) : null;
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }
}
