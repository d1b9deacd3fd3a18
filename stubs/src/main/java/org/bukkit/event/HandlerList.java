// Stand-in for the Paper/Bukkit API (org.bukkit.event.HandlerList): the stand-in server's plug-in manager keeps every registration;
// unregistering goes through it.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.standin.StandInPluginManager;

public class HandlerList {
    public static void unregisterAll(Listener listener) { manager().unregister(r -> r.listener == listener); }

    public static void unregisterAll(Plugin plugin) { manager().unregister(r -> r.plugin == plugin); }

    private static StandInPluginManager manager() { return (StandInPluginManager) Bukkit.getPluginManager(); }
}
