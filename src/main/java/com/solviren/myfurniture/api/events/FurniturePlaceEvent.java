/*
 * Carries a furniture placement to Bukkit listeners: the placing player (null when none), the
 * placed furniture and the Bukkit event that led to it (or null). Unlike the break event, it has
 * no break-method field. Listeners may set the cancelled flag, which this class only stores.
 */
package com.solviren.myfurniture.api.events;

import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Called after a furniture has been placed; cancelling it makes the caller remove the furniture
 * again. The source event is the Bukkit event that led to the placing, or null.
 */
public class FurniturePlaceEvent extends Event implements Cancellable {

    /**
     * There is one list per event class, and both the instance getter and the static
     * getHandlerList, which Bukkit finds by reflection, return it.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;
    private final FurniturePlaced furniturePlaced;
    private final Event sourceEvent;
    /**
     * Stays false until a listener calls setCancelled(true), and a later listener can set it back.
     */
    private boolean cancelled;

    public FurniturePlaceEvent(@Nullable Player player, @NotNull FurniturePlaced furniturePlaced, @Nullable Event sourceEvent) {
        this.player = player;
        this.furniturePlaced = furniturePlaced;
        this.sourceEvent = sourceEvent;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public FurniturePlaced getFurniturePlaced() {
        return furniturePlaced;
    }

    @Nullable
    public Event getSourceEvent() {
        return sourceEvent;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @NotNull
    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
