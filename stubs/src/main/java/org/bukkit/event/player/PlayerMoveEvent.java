// Stand-in for the Paper/Bukkit API (org.bukkit.event.player.PlayerMoveEvent; a listener takes it, nothing here fires it).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * Bukkit's is Cancellable and keeps from and to.
 */
public class PlayerMoveEvent extends PlayerEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    public PlayerMoveEvent(Player player, Location from, Location to) { super(player); }

    @Override
    public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
