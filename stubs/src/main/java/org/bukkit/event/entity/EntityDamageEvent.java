// Stand-in for the Paper/Bukkit API (org.bukkit.event.entity.EntityDamageEvent): the code names its DamageCause.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.HandlerList;

/**
 * Not Cancellable here, unlike Bukkit's EntityDamageEvent.
 */
public class EntityDamageEvent extends EntityEvent {
    private static final HandlerList HANDLERS = new HandlerList();
    private final DamageCause cause;

    public EntityDamageEvent(Entity damagee, DamageCause cause) {
        super(damagee);
        this.cause = cause;
    }

    public DamageCause getCause() { return cause; }

    @Override
    public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }

    public enum DamageCause {
        CONTACT, ENTITY_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, LAVA, DROWNING, BLOCK_EXPLOSION, ENTITY_EXPLOSION,
        VOID, LIGHTNING, MAGIC, WITHER, CUSTOM
    }
}
