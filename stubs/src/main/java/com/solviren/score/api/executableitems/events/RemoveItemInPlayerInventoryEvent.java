// Stand-in for the framework library (com.solviren.score.api.executableitems.events.RemoveItemInPlayerInventoryEvent):
// called before an item of a plug-in is taken from a player's inventory slot.
package com.solviren.score.api.executableitems.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class RemoveItemInPlayerInventoryEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private final ItemStack item;
    private final int slot;

    public RemoveItemInPlayerInventoryEvent(Player player, ItemStack item, int slot) {
        this.player = player;
        this.item = item;
        this.slot = slot;
    }

    public Player getPlayer() { return player; }

    public ItemStack getItem() { return item; }

    public int getSlot() { return slot; }

    @Override
    public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
