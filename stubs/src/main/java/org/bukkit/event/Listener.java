// Stand-in for the Paper/Bukkit API (org.bukkit.event.Listener).
package org.bukkit.event;

public interface Listener {
}
