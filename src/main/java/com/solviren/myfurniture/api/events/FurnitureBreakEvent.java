/*
 * Carries a pending furniture break to Bukkit listeners: the breaking player (null when none), the
 * placed furniture, the Bukkit event behind the break (or null) and how it was broken. Listeners
 * read these through the getters and may turn the cancelled flag on or off. This class only stores
 * the flag and never acts on it. The handler list is one static instance shared by every break
 * event, which is the pattern Bukkit uses to find the listeners of an event type.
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
 * Called before a placed furniture is broken; cancelling it leaves the furniture in place with
 * nothing dropped. The player is null when no player caused the break.
 */
public class FurnitureBreakEvent extends Event implements Cancellable {

    /**
     * Bukkit looks listeners up through the static getHandlerList, so getHandlers must return this
     * same shared list.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;
    private final FurniturePlaced furniturePlaced;
    private final Event sourceEvent;
    private final FurniturePlaced.BreakMethod breakMethod;
    /**
     * Starts false, and only setCancelled changes it.
     */
    private boolean cancelled;

    public FurnitureBreakEvent(@Nullable Player player, @NotNull FurniturePlaced furniturePlaced, @Nullable Event sourceEvent, FurniturePlaced.BreakMethod breakMethod) {
        this.player = player;
        this.furniturePlaced = furniturePlaced;
        this.sourceEvent = sourceEvent;
        this.breakMethod = breakMethod;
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

    public FurniturePlaced.BreakMethod getBreakMethod() {
        return breakMethod;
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
