// Stand-in for PlaceholderAPI's plug-in (me.clip.placeholderapi.PlaceholderAPIPlugin): the command
// `papi parse PLAYER TEXT` sends the text with its placeholders replaced for that player ("me" = the sender).
package me.clip.placeholderapi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        getCommand("papi").setExecutor((sender, command, label, args) -> {
            if (args.length < 3 || !args[0].equalsIgnoreCase("parse")) {
                sender.sendMessage("Usage: /papi parse <me|player> <text>");
                return true;
            }
            Player target = args[1].equalsIgnoreCase("me") && sender instanceof Player ? (Player) sender : Bukkit.getPlayerExact(args[1]);
            if (target == null) {
                sender.sendMessage("Failed to find player: " + args[1]);
                return true;
            }
            String text = String.join(" ", java.util.Arrays.copyOfRange(args, 2, args.length));
            sender.sendMessage(PlaceholderAPI.setPlaceholders(target, text));
            return true;
        });
    }

    @Override
    public void onDisable() {
        PlaceholderAPI.unregisterAll();
    }
}
