package com.solviren.myfurniture.api.load;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/**
 * Called once at the end of enabling, when the furniture, the placed-furniture cache and the
 * entity loader are ready.
 */
public class MyFurniturePostLoadEvent extends Event {

    /**
     * Not cancellable: it only signals that loading is done.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    /**
     * Static, as Bukkit looks it up when a listener for this event is registered.
     */
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
