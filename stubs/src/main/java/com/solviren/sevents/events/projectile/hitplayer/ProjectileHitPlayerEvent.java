// Stand-in for the events library (com.solviren.sevents.events.projectile.hitplayer.ProjectileHitPlayerEvent): a projectile
// hits a player; cancelling it stops the hit.
package com.solviren.sevents.events.projectile.hitplayer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ProjectileHitPlayerEvent extends Event implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Projectile projectile;
    private final Entity hit;
    private boolean cancelled;

    public ProjectileHitPlayerEvent(Projectile projectile, Entity hit) {
        this.projectile = projectile;
        this.hit = hit;
    }

    /** The projectile. */
    public Projectile getEntity() { return projectile; }

    public Entity getHit() { return hit; }

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    @Override
    public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
