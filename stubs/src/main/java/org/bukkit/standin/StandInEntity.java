// Stand-in for the Paper/Bukkit API: an entity in a stand-in world (location, passengers, persistent data, flags).
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;
import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDismountEvent;
import org.bukkit.persistence.PersistentDataContainer;

public abstract class StandInEntity implements Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final String[] FLAGS = {"customNameVisible", "invisible", "invulnerable", "silent", "glowing", "noGravity", "notPersistent"};
    final EntityType type;
    final UUID uuid;
    private final int id = IDS.incrementAndGet();
    Location location;
    boolean removed;
    final List<StandInEntity> passengers = new ArrayList<>();
    StandInEntity vehicle;
    private boolean leaving;
    StandInDataContainer pdc = new StandInDataContainer();
    String customName;
    /** customNameVisible, invisible, invulnerable, silent, glowing, noGravity, notPersistent. */
    final boolean[] flags = new boolean[FLAGS.length];

    StandInEntity(EntityType type, UUID uuid, Location location) {
        this.type = type;
        this.uuid = uuid;
        this.location = location.clone();
    }

    /** Width and height of the entity's bounding box. */
    abstract double[] size();

    /** True when the box [min, max] overlaps this entity's box (a point box must lie inside). */
    boolean overlaps(double[] min, double[] max) {
        double w = size()[0] / 2, h = size()[1];
        double[] lo = {location.getX() - w, location.getY(), location.getZ() - w}, hi = {location.getX() + w, location.getY() + h, location.getZ() + w};
        for (int a = 0; a < 3; a++) if (!(lo[a] < max[a] && hi[a] > min[a])) return false;
        return true;
    }

    StandInWorld world() { return (StandInWorld) location.getWorld(); }

    @Override
    public Location getLocation() { return location.clone(); }

    @Override
    public World getWorld() { return location.getWorld(); }

    @Override
    public UUID getUniqueId() { return uuid; }

    @Override
    public int getEntityId() { return id; }

    @Override
    public EntityType getType() { return type; }

    /** Real behaviour: an entity carrying passengers does not move; a rider gets off first. */
    @Override
    public boolean teleport(Location to) {
        if (removed || !passengers.isEmpty()) return false;
        if (vehicle != null) leaveVehicle();
        if (to.getWorld() != location.getWorld()) {
            world().entities.remove(this);
            ((StandInWorld) to.getWorld()).entities.add(this);
        }
        location = to.clone();
        return true;
    }

    /**
     * Completes at once with the synchronous result; Paper may first load the target chunk and
     * complete later.
     */
    @Override
    public CompletableFuture<Boolean> teleportAsync(Location to) { return CompletableFuture.completedFuture(teleport(to)); }

    @Override
    public void remove() {
        if (removed) return;
        removed = true;
        for (StandInEntity p : new ArrayList<>(passengers)) p.leaveVehicle();
        if (vehicle != null) leaveVehicle();
        world().entities.remove(this);
    }

    @Override
    public boolean isValid() { return !removed && world().entities.contains(this); }

    @Override
    public List<Entity> getPassengers() { return new ArrayList<>(passengers); }

    /** The passenger moves to this entity's position. */
    @Override
    public boolean addPassenger(Entity passenger) {
        StandInEntity p = (StandInEntity) passenger;
        // No EntityMountEvent is fired, so listeners cannot cancel mounting as they can on a real
        // server.
        if (p == this || passengers.contains(p) || removed || p.vehicle != null && !p.leaveVehicle()) return false;
        passengers.add(p);
        p.vehicle = this;
        p.location = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ(), p.location.getYaw(), p.location.getPitch());
        return true;
    }

    /** Fires EntityDismountEvent first; a cancelled event keeps the entity riding unless one of them is gone. */
    boolean leaveVehicle() {
        StandInEntity v = vehicle;
        if (v == null || leaving) return false;
        EntityDismountEvent e = new EntityDismountEvent(this, v);
        leaving = true;
        try {
            StandInServer.get().getPluginManager().callEvent(e);
        } finally {
            leaving = false;
        }
        if (e.isCancelled() && !v.removed && !removed) return false;
        if (vehicle != v) return true;
        v.passengers.remove(this);
        vehicle = null;
        return true;
    }

    @Override
    public void customName(Component name) { customName = name == null ? null : StandInServer.plain(name); }

    @Override
    public void setCustomNameVisible(boolean flag) { flags[0] = flag; }

    @Override
    public void setInvisible(boolean flag) { flags[1] = flag; }

    @Override
    public void setInvulnerable(boolean flag) { flags[2] = flag; }

    @Override
    public void setSilent(boolean flag) { flags[3] = flag; }

    @Override
    public void setGlowing(boolean flag) { flags[4] = flag; }

    @Override
    public void setGravity(boolean flag) { flags[5] = !flag; }

    @Override
    public void setPersistent(boolean flag) { flags[6] = !flag; }

    @Override
    public PersistentDataContainer getPersistentDataContainer() { return pdc; }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public void sendMessage(Component message) { sendMessage(StandInServer.plain(message)); }

    /**
     * Without a custom name this gives the enum constant, such as ITEM_DISPLAY, where a real
     * server gives the entity type's display name.
     */
    @Override
    public String getName() { return customName != null ? customName : type.name(); }

    @Override
    public Server getServer() { return StandInServer.get(); }

    @Override
    public boolean isOp() { return false; }

    @Override
    public void setOp(boolean op) { throw new UnsupportedOperationException("Cannot change op value of an entity"); }

    /**
     * Always false here, since isOp is false; Bukkit still grants non-operators each permission
     * whose default is true.
     */
    @Override
    public boolean hasPermission(String name) { return isOp(); }

    @Override
    public boolean equals(Object o) { return o instanceof StandInEntity && ((StandInEntity) o).id == id; }

    @Override
    public int hashCode() { return id; }

    @Override
    public String toString() { return "StandIn" + type + "{uuid=" + uuid + "}"; }

    /** The set flags by name, for the world file and the entity listing. */
    List<String> flagNames() {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < FLAGS.length; i++) if (flags[i]) r.add(FLAGS[i]);
        return r;
    }

    /** The entity's state for the world file (passengers by uuid). */
    Map<String, Object> save() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type.name());
        m.put("uuid", uuid.toString());
        m.put("location", List.of(location.getX(), location.getY(), location.getZ(), (double) location.getYaw(), (double) location.getPitch()));
        if (!pdc.isEmpty()) m.put("pdc", pdc.toMap());
        if (customName != null) m.put("customName", customName);
        if (!flagNames().isEmpty()) m.put("flags", flagNames());
        List<String> riders = new ArrayList<>();
        for (StandInEntity p : passengers) if (p.type != EntityType.PLAYER) riders.add(p.uuid.toString());
        if (!riders.isEmpty()) m.put("passengers", riders);
        saveExtra(m);
        return m;
    }

    void saveExtra(Map<String, Object> m) {
    }

    void loadExtra(Map<?, ?> m) {
    }

    /** An entity from its saved state, added to the world (passengers are linked by the caller). */
    static StandInEntity load(StandInWorld world, Map<?, ?> m) {
        List<?> l = (List<?>) m.get("location");
        double[] d = new double[5];
        for (int i = 0; i < 5; i++) d[i] = ((Number) l.get(i)).doubleValue();
        StandInEntity e = create(EntityType.valueOf(String.valueOf(m.get("type"))), UUID.fromString(String.valueOf(m.get("uuid"))),
                new Location(world, d[0], d[1], d[2], (float) d[3], (float) d[4]));
        e.pdc = StandInDataContainer.fromMap((Map<?, ?>) m.get("pdc"));
        e.customName = (String) m.get("customName");
        List<?> flags = m.get("flags") == null ? List.of() : (List<?>) m.get("flags");
        for (int i = 0; i < FLAGS.length; i++) e.flags[i] = flags.contains(FLAGS[i]);
        e.loadExtra(m);
        world.entities.add(e);
        return e;
    }

    /** A new entity of a spawnable type (not yet in a world). */
    static StandInEntity create(EntityType type, UUID uuid, Location loc) {
        switch (type) {
            case ITEM_DISPLAY: return new StandInItemDisplay(uuid, loc);
            case TEXT_DISPLAY: return new StandInTextDisplay(uuid, loc);
            case CHEST_MINECART: return new StandInStorageMinecart(uuid, loc);
            case ITEM: return new StandInItem(uuid, loc);
            default: throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
        }
    }
}
