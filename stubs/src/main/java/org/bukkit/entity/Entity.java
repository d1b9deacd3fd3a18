// Stand-in for the Paper/Bukkit API (org.bukkit.entity.Entity, with Nameable folded in).
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataHolder;

public interface Entity extends CommandSender, PersistentDataHolder {
    Location getLocation();
    World getWorld();
    UUID getUniqueId();
    int getEntityId();
    EntityType getType();
    boolean teleport(Location location);
    CompletableFuture<Boolean> teleportAsync(Location location);
    void remove();
    boolean isValid();
    List<Entity> getPassengers();
    boolean addPassenger(Entity passenger);
    void customName(Component name);
    void setCustomNameVisible(boolean flag);
    void setInvisible(boolean invisible);
    void setInvulnerable(boolean flag);
    void setSilent(boolean flag);
    void setGravity(boolean gravity);
    void setPersistent(boolean persistent);
    void setGlowing(boolean flag);
}
