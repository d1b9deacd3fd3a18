// Stand-in for the Paper/Bukkit API: an in-memory world of block types by position and of entities, with chunks whose
// entities can be unloaded (kept in their saved form) and loaded again as new entity objects.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/**
 * Keeps a sparse map of blocks keyed by [x, y, z], where setting air removes the entry, and a list
 * of entities that the chunk, nearby and spawn calls all read or add to. Chunks listed by [x, z]
 * in unloaded count as not loaded. Blocks, block states and chunks are new views on each call and
 * read the outer world's maps, and spawning clones the location and binds it to this world.
 */
public final class StandInWorld implements org.bukkit.World {
    private final String name;
    final Map<List<Integer>, Material> blocks = new HashMap<>();
    final List<StandInEntity> entities = new ArrayList<>();
    final Map<List<Integer>, List<Map<String, Object>>> unloaded = new HashMap<>();

    StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() { return name; }

    Material type(int x, int y, int z) { return blocks.getOrDefault(List.of(x, y, z), Material.AIR); }

    void setType(int x, int y, int z, Material m) {
        if (m.isAir()) blocks.remove(List.of(x, y, z));
        else blocks.put(List.of(x, y, z), m);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) { return new StandInBlock(x, y, z); }

    @Override
    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    Chunk getChunkAt(int x, int z) { return new StandInChunk(x, z); }

    @Override
    public Chunk getChunkAt(Location l) { return getChunkAt(l.getBlockX() >> 4, l.getBlockZ() >> 4); }

    boolean isChunkLoaded(int x, int z) { return !unloaded.containsKey(List.of(x, z)); }

    /**
     * Does nothing and always reports success, whereas Bukkit resends the chunk to clients.
     */
    @Override
    public boolean refreshChunk(int x, int z) { return true; }

    @Override
    public List<Entity> getEntities() { return new ArrayList<>(entities); }

    @Override
    public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
        double[] min = {l.getX() - x, l.getY() - y, l.getZ() - z}, max = {l.getX() + x, l.getY() + y, l.getZ() + z};
        List<Entity> r = new ArrayList<>();
        for (StandInEntity e : entities) if (e.overlaps(min, max)) r.add(e);
        return r;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        for (EntityType t : EntityType.values())
            if (t.isSpawnable() && t != EntityType.ITEM && clazz.isAssignableFrom(t.getEntityClass())) return clazz.cast(spawnEntity(location, t));
        throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        if (type == EntityType.ITEM) throw new IllegalArgumentException("Cannot spawn an Item without an item stack; use dropItem");
        Location l = location.clone();
        l.setWorld(this);
        StandInEntity e = StandInEntity.create(type, UUID.randomUUID(), l);
        entities.add(e);
        return e;
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        Location l = location.clone();
        l.setWorld(this);
        StandInItem e = new StandInItem(UUID.randomUUID(), l);
        e.setItemStack(item);
        entities.add(e);
        return e;
    }

    /** Walks the blocks along the ray; every non-air, non-fluid block is a full cube. */
    @Override
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance) {
        Vector d = direction.clone().normalize();
        double[] p = {start.getX(), start.getY(), start.getZ()}, dir = {d.getX(), d.getY(), d.getZ()};
        int[] cell = {(int) Math.floor(p[0]), (int) Math.floor(p[1]), (int) Math.floor(p[2])}, step = new int[3];
        double[] tMax = new double[3], tDelta = new double[3];
        for (int a = 0; a < 3; a++) {
            step[a] = dir[a] > 0 ? 1 : dir[a] < 0 ? -1 : 0;
            tDelta[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir[a]);
            tMax[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : (step[a] > 0 ? cell[a] + 1 - p[a] : p[a] - cell[a]) * tDelta[a];
        }
        double t = 0;
        int axis = -1;
        while (t <= maxDistance) {
            Material m = type(cell[0], cell[1], cell[2]);
            if (!m.isAir() && m != Material.WATER && m != Material.LAVA) {
                BlockFace face = axis < 0 ? BlockFace.SELF : axis == 0 ? (step[0] > 0 ? BlockFace.WEST : BlockFace.EAST)
                        : axis == 1 ? (step[1] > 0 ? BlockFace.DOWN : BlockFace.UP) : (step[2] > 0 ? BlockFace.NORTH : BlockFace.SOUTH);
                Vector hit = new Vector(p[0] + dir[0] * t, p[1] + dir[1] * t, p[2] + dir[2] * t);
                return new RayTraceResult(hit, getBlockAt(cell[0], cell[1], cell[2]), face);
            }
            axis = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            t = tMax[axis];
            tMax[axis] += tDelta[axis];
            cell[axis] += step[axis];
        }
        return null;
    }

    @Override
    public boolean equals(Object o) { return o instanceof StandInWorld && ((StandInWorld) o).name.equals(name); }

    @Override
    public int hashCode() { return name.hashCode(); }

    @Override
    public String toString() { return "CraftWorld{name=" + name + "}"; }

    final class StandInBlock implements Block {
        private final int x, y, z;

        StandInBlock(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public Material getType() { return type(x, y, z); }

        @Override
        public void setType(Material type) { StandInWorld.this.setType(x, y, z, type); }

        @Override
        public org.bukkit.World getWorld() { return StandInWorld.this; }

        @Override
        public int getX() { return x; }

        @Override
        public int getY() { return y; }

        @Override
        public int getZ() { return z; }

        @Override
        public Location getLocation() { return new Location(StandInWorld.this, x, y, z); }

        @Override
        public Block getRelative(BlockFace face) { return new StandInBlock(x + face.getModX(), y + face.getModY(), z + face.getModZ()); }

        @Override
        public BlockState getState() {
            Material snapshot = getType();
            return new BlockState() {
                public boolean update(boolean force, boolean applyPhysics) {
                    if (!force && StandInBlock.this.getType() != snapshot) return false;
                    StandInBlock.this.setType(snapshot);
                    return true;
                }
            };
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof StandInBlock && ((StandInBlock) o).getWorld() == getWorld() && ((StandInBlock) o).x == x && ((StandInBlock) o).y == y && ((StandInBlock) o).z == z;
        }

        @Override
        public int hashCode() { return Objects.hash(name, x, y, z); }

        @Override
        public String toString() { return "CraftBlock{pos=" + x + "," + y + "," + z + ",type=" + getType() + ",world=" + name + "}"; }
    }

    final class StandInChunk implements Chunk {
        private final int x, z;

        StandInChunk(int x, int z) {
            this.x = x;
            this.z = z;
        }

        @Override
        public int getX() { return x; }

        @Override
        public int getZ() { return z; }

        @Override
        public org.bukkit.World getWorld() { return StandInWorld.this; }

        @Override
        public Entity[] getEntities() {
            return entities.stream().filter(e -> e.location.getBlockX() >> 4 == x && e.location.getBlockZ() >> 4 == z).toArray(Entity[]::new);
        }

        @Override
        public boolean equals(Object o) { return o instanceof StandInChunk && ((StandInChunk) o).getWorld() == getWorld() && ((StandInChunk) o).x == x && ((StandInChunk) o).z == z; }

        @Override
        public int hashCode() { return Objects.hash(name, x, z); }
    }
}
