/*
 * Keeps an in-memory index of placed furniture, keyed by the entity that represents each piece,
 * and answers lookups against it by entity, id, block, owner, distance and view ray. Entities come
 * in through cacheEntity (one at a time, in batches or for every world) and leave through
 * uncacheEntity. Both go through addToCache and removeFromCache, which update the entity map and
 * the inherited loaded-objects list together. Ray tracing first narrows the cache with getNear,
 * then tests each candidate's bounding boxes and reports the nearest hit. requestPlaceholder turns
 * a placeholder request into a block lookup followed by a case-insensitive variable read, and
 * getInstance hands out one shared manager.
 */
package com.solviren.myfurniture.furniture.placedfurniture;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.score.SolvirenDev;
import com.solviren.score.sobject.SObjectManager;
import com.solviren.score.usedapi.AllWorldManager;
import com.solviren.score.utils.numbers.NTools;
import com.solviren.score.utils.obfuscation.KeepMethod;
import com.solviren.score.utils.placeholders.StringPlaceholder;

import hehehe.CustomBoundingBox;
import hehehe.DisplayFurniture;
import hehehe.AbstractFurniture;
import hehehe.ItemDisplayFurniture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;
import org.joml.Vector3f;

public class FurniturePlacedManager extends SObjectManager<FurniturePlaced> {

    /**
     * Main index: each furniture entity maps to its FurniturePlaced. Every lookup below reads this
     * map, not the inherited loaded-objects list.
     */
    private Map<Entity, FurniturePlaced> furnitureByEntity = new HashMap<>();

    /**
     * Created lazily by getInstance and reused after that.
     */
    private static FurniturePlacedManager instance;

    public FurniturePlacedManager() {
        super(MyFurniture.plugin, "FurniturePlaced");
    }

    /**
     * Returns nothing for any id, so no placed furniture is loaded by id here; entries arrive
     * through addToCache instead.
     */
    @KeepMethod
    public Optional<FurniturePlaced> methodObjectLoading(final String id) {
        return Optional.empty();
    }

    @Override
    @KeepMethod
    public void actionOnObjectWhenLoading(final FurniturePlaced furniturePlaced) {
        // Nothing to do here
    }

    @Override
    @KeepMethod
    public void actionOnObjectWhenReloading(final FurniturePlaced furniturePlaced) {
        // Nothing to do here

    }

    /**
     * Registers the piece in both stores. The map key is the entity returned at this moment, so
     * removal only works while getEntity still returns that same entity.
     */
    public void addToCache(final FurniturePlaced furniturePlaced) {
        furnitureByEntity.put(furniturePlaced.getEntity(), furniturePlaced);
        getLoadedObjects().add(furniturePlaced);
    }

    /**
     * Removes the piece from both stores. The map entry is found through getEntity, so it matches
     * only if that still returns the key that addToCache used.
     */
    public void removeFromCache(final FurniturePlaced furniturePlaced) {
        getLoadedObjects().remove(furniturePlaced);
        this.furnitureByEntity.remove(furniturePlaced.getEntity());
    }

    /**
     * Handles requests of the form variables_furniture:x,y,z,worldName_variable:variableId. An
     * empty Optional means the request is not for this manager; every handled failure returns a
     * text message instead. Example: variables_furniture:10.7,64,-5,world_variable:color looks up
     * block 10,64,-5 in world and returns the value of variable color.
     */
    public Optional<String> requestPlaceholder(OfflinePlayer player, String params) {
        // Returns a variable of the furniture placed at the given location
        // variables_furniture:x,y,z,worldName_variable:variableId ({placeholder} parts are resolved through PlaceholderAPI first)
        if (params.contains("{") && params.contains("}")){
            // Braces become percent signs so that PlaceholderAPI resolves the inner placeholders
            // before parsing; the player is dereferenced here for its UUID.
            params = params.replace("{", "%").replace("}", "%");
            params = StringPlaceholder.replacePlaceholderOfPAPI(params, player.getUniqueId());
        }

        if (params.startsWith("variables_furniture:")) {
            String config = params.substring("variables_furniture:".length());
            // A config with no "_variable:" part, fewer than four comma fields, or coordinates that
            // are not numbers are answered with a status text.
            String[] split = config.split("_variable:");
            // split[0] holds x,y,z,world and split[1] the variable id; anything after a second
            // _variable: is ignored.
            String[] location = split[0].split(",");
            if (split.length < 2 || location.length < 4 || !NTools.isNumber(location[0]) || !NTools.isNumber(location[1]) || !NTools.isNumber(location[2]))
                return Optional.of("Invalid placeholder");

            Optional<World> world = AllWorldManager.getWorld(location[3]);
            if (!world.isPresent()) return Optional.of("Invalid world");

            double x = Double.parseDouble(location[0]);
            double y = Double.parseDouble(location[1]);
            double z = Double.parseDouble(location[2]);

            // Moves each coordinate to the centre of its block: 10.7 becomes 10.5, and -3.2
            // becomes -3.5 because floor gives -4. getByLocation compares block coordinates, so
            // the block searched is the one holding the given point.
            x = Math.floor(x) + 0.5;
            y = Math.floor(y) + 0.5;
            z = Math.floor(z) + 0.5;

            SolvirenDev.testMsg("onRequestPlaceholder >>" + world.get().getName() + " "+x+" "+y+" "+z, true);
            Location loc = new Location(world.get(), x, y, z);

            Optional<FurniturePlaced> placedOpt = this.getByLocation(loc);

            if (!placedOpt.isPresent()) return Optional.of("No Furniture found");
            FurniturePlaced placed = placedOpt.get();

            // Variable ids are matched ignoring case, and the first matching key in the map's
            // iteration order wins.
            for (Map.Entry<String,String> entry : placed.getInternalData().getVariables().entrySet()) {
                if (entry.getKey().equalsIgnoreCase(split[1])) {
                    return Optional.of(entry.getValue());
                }
            }
            return Optional.of("No variable found");
        }
        return Optional.empty();
    }

    @KeepMethod
    public List<FurniturePlaced> getObjects() {
        // The list is new and built from the entity map, so callers can change it without touching
        // the cache.
        List<FurniturePlaced> list = new ArrayList<>();
        list.addAll(furnitureByEntity.values());
        return list;
    }

    @KeepMethod
    public Optional<FurniturePlaced> getObject(final String id) {
        // Linear scan. If ids repeat, the first piece in HashMap order is returned; getById below
        // behaves the same way.
        for (final FurniturePlaced furniturePlaced : furnitureByEntity.values()) {
            if (furniturePlaced.getId().equals(id)) {
                return Optional.of(furniturePlaced);
            }
        }
        return Optional.empty();
    }

    /**
     * Finds the placed furniture standing in the same block as the location.
     */
    public Optional<FurniturePlaced> getByLocation(final Location location) {
        // Compares the world and the integer block coordinates only, so any point in the same
        // block matches. When several pieces share a block, the first one in the map's iteration
        // order is returned.
        for (final FurniturePlaced furniturePlaced : furnitureByEntity.values()) {
            Location loc = furniturePlaced.getLocation();
            if (loc.getWorld().equals(location.getWorld()) && loc.getBlockX() == location.getBlockX() && loc.getBlockY() == location.getBlockY() && loc.getBlockZ() == location.getBlockZ()) {
                return Optional.of(furniturePlaced);
            }
        }
        return Optional.empty();
    }

    public Optional<FurniturePlaced> getById(final String id) {
        for (final FurniturePlaced furniturePlaced : furnitureByEntity.values()) {
            if (furniturePlaced.getId().equals(id)) {
                return Optional.of(furniturePlaced);
            }
        }
        return Optional.empty();
    }

    public Optional<FurniturePlaced> getByEntity(final Entity entity) {
        if (furnitureByEntity.containsKey(entity)) {
            return Optional.ofNullable(furnitureByEntity.get(entity));
        }
        return Optional.empty();
    }

    public Optional<TargetResult> rayTraceFromLocation(Player player, Location pos, Vector view, double editY, double distance, Vector hitPos) {
        // Location.add changes pos in place and returns it, so the caller's location is also
        // raised by editY. Candidates are gathered around the player's own position, not around
        // pos.
        Location loc = pos.add(0, editY, 0);
        return rayTrace(loc, view, getNear(player.getLocation(), distance), hitPos);
    }

    public Optional<TargetResult> rayTraceFromEyes(Player player, double distance, Vector hitPos) {
        Location loc = player.getEyeLocation();
        // The eye direction, a unit vector, is scaled by 5 before tracing. Candidates are the
        // cached pieces within distance blocks of the player's feet.
        return rayTrace(loc, loc.getDirection().clone().multiply(5), getNear(player.getLocation(), distance), hitPos);
    }

    public Optional<TargetResult> rayTraceFromPlayer(Player player) {
        Location loc = player.getEyeLocation();
        // Same as rayTraceFromEyes, but with a 25-block candidate radius and a fresh hitPos vector
        // that the caller never sees.
        return rayTrace(loc, loc.getDirection().clone().multiply(5), getNear(player.getLocation(), 25), new Vector());
    }

    /**
     * Tests every bounding box of each whitelisted piece against the ray from pos along view. It
     * keeps each piece's closest hit within that furniture's interaction range, then returns the
     * piece with the smallest distance. On a hit, hitPos is overwritten with the hit point; with
     * no hit it is left as it was and the result is empty.
     */
    public Optional<TargetResult> rayTrace(Location pos, Vector view, Collection<FurniturePlaced> whitelist, Vector hitPos) {
        Vector posVec = pos.toVector();
        Vector3f pos3f = posVec.toVector3f();
        Vector3f view3f = view.toVector3f();

        // furnitureplaced{distance}
        Map<FurniturePlaced, Double> possibleElements = new HashMap<>();
        Map<FurniturePlaced, String> boundingBoxesID = new HashMap<>();
        Map<FurniturePlaced, Vector> hitPositions = new HashMap<>();

        for (FurniturePlaced placed : whitelist) {
            Furniture furniture = placed.getFurniture();
            AbstractFurniture creation = placed.getCreation();
            List<CustomBoundingBox> boundingBoxes = new ArrayList<>();
            // A piece whose creation is neither kind of display furniture has no boxes to test and
            // is skipped.
            if (creation instanceof ItemDisplayFurniture) {
                ItemDisplayFurniture itemDisplayFurniture = (ItemDisplayFurniture) creation;
                boundingBoxes = itemDisplayFurniture.getBoundingBoxes();
            } else if (creation instanceof DisplayFurniture) {
                DisplayFurniture displayFurniture = (DisplayFurniture) creation;
                boundingBoxes = displayFurniture.getBoundingBoxes();
            } else continue;
            for (CustomBoundingBox boundingBox : boundingBoxes) {
                RayTraceResult rayTraceResult = null;
                try {
                    rayTraceResult = boundingBox.rayTrace(pos3f, view3f);
                } catch (CloneNotSupportedException e) {
                    // A cloning failure inside the box trace is rethrown unchecked, which ends the
                    // whole trace.
                    throw new RuntimeException(e);
                }
                if (rayTraceResult != null) {
                    // Distance runs from the ray origin to the hit point and is compared against
                    // this furniture's own interaction range.
                    double hitDistance = rayTraceResult.getHitPosition().distance(posVec);
                    if (hitDistance > furniture.getInteractionRange().getValue().get()) {
                        continue;
                    }
                    // Only the nearest box hit is kept for each piece, together with that box's
                    // name. Example: boxes hit at 3.2 and then 1.8 leave 1.8 and the second box's
                    // name.
                    if (possibleElements.containsKey(placed)) {
                        // smaller than the current
                        if (possibleElements.get(placed) > hitDistance) {
                            possibleElements.put(placed, hitDistance);
                            hitPositions.put(placed, rayTraceResult.getHitPosition());
                            boundingBoxesID.put(placed, boundingBox.getName());
                        }
                    } else {
                        possibleElements.put(placed, hitDistance);
                        hitPositions.put(placed, rayTraceResult.getHitPosition());
                        boundingBoxesID.put(placed, boundingBox.getName());
                    }
                }
            }
        }

        if (!possibleElements.isEmpty()) {
            // The winner is found by exact equality with the minimum. If two pieces tie, whichever
            // the HashMap yields first is returned.
            double min = possibleElements.values().stream().min(Double::compare).get();
            for (Map.Entry<FurniturePlaced, Double> entry : possibleElements.entrySet()) {
                if (entry.getValue().equals(min)) {
                    Vector result = hitPositions.get(entry.getKey());
                    // The hit point is also written into hitPos, so the caller receives
                    // the coordinates through that argument as well.
                    hitPos.setX(result.getX());
                    hitPos.setY(result.getY());
                    hitPos.setZ(result.getZ());
                    TargetResult targetResult = new TargetResult(entry.getKey(), new Location(pos.getWorld(), hitPos.getX(), hitPos.getY(), hitPos.getZ()), boundingBoxesID.get(entry.getKey()));
                    return Optional.of(targetResult);
                }
            }
        }


        return Optional.empty();
    }

    public Optional<FurniturePlaced> getByBlock(Block block) {
        return getByLocation(BlockLocationUtil.convertBlockLocation(block.getLocation(), false, false));
    }

    public List<FurniturePlaced> getNear(Location loc, double distance) {
        List<FurniturePlaced> list = new ArrayList<>();
        for (FurniturePlaced placedFurniture : furnitureByEntity.values()) {
            // The world check comes first because Location.distance throws for locations in
            // different worlds. The limit is inclusive, so a piece exactly distance away is kept.
            if (placedFurniture.getLocation().getWorld().equals(loc.getWorld())){
                if (placedFurniture.getLocation().distance(loc) <= distance) {
                    list.add(placedFurniture);
                }
            }
        }
        return list;
    }


    /**
     * Wraps any entity, and only those the wrapper recognises as furniture are cached. Any earlier
     * entry for the same entity is dropped first, so re-caching replaces it and the loaded-objects
     * list gets no duplicate.
     */
    public void cacheEntity(Entity entity){
        FurniturePlaced furniture = new FurniturePlaced(entity);
        if (furniture.isMyFurniture()) {
            SolvirenDev.testMsg("cacheFurniturePlaced >>" + entity.toString(), true);
            uncacheEntity(entity);
            addToCache(furniture);
            // Finds its title again, so that removing the furniture removes the title too.
            furniture.refreshHologram();
        } else if (entity instanceof ItemDisplay) {
            SolvirenDev.testMsg("NOT cacheFurniturePlaced >>" + entity.toString(), true);
        }
    }

    public void cacheEntities(Collection<Entity> entities) {
        entities.forEach(this::cacheEntity);
    }

    public void cacheWorldEntities() {
        for (String worldStr : AllWorldManager.getWorlds()) {
            Optional<World> worldOpt = AllWorldManager.getWorld(worldStr);
            if (!worldOpt.isPresent()) continue;
            World world = worldOpt.get();
            // World names that cannot be resolved to a loaded world are skipped.
            world.getEntities().forEach(this::cacheEntity);
        }
    }

    public void uncacheEntity(Entity entity) {
        // Entities that were never cached are ignored.
        FurniturePlaced furniture = furnitureByEntity.get(entity);
        if (furniture != null) {
            removeFromCache(furniture);
            SolvirenDev.testMsg("unCacheFurniturePlaced >>" + entity.toString(), true);
        }
    }

    public void uncacheEntities(Collection<Entity> entities) {
        entities.forEach(this::uncacheEntity);
    }

    public void clearCache() {
        furnitureByEntity.clear();
    }

    public Map<Entity, FurniturePlaced> getCacheCopy() {
        // Shallow copy: the map is new, but the FurniturePlaced objects are the same ones the
        // cache holds.
        return new HashMap<>(furnitureByEntity);
    }

    /**
     * Furniture with no owner is skipped. Keys are each piece's location, so two pieces with equal
     * locations end up as one entry.
     */
    public Map<Location, FurniturePlaced> getByOwner(UUID playerUUID) {
        Map<Location, FurniturePlaced> map = new HashMap<>();
        for (FurniturePlaced placedFurniture : furnitureByEntity.values()) {
            if (placedFurniture.getInternalData().getOwnerUUID() != null)
                if (placedFurniture.getInternalData().getOwnerUUID().equals(playerUUID)) {
                    map.put(placedFurniture.getLocation(), placedFurniture);
                }
        }
        return map;
    }

    public int countByOwner(UUID playerUUID) {
        int i = 0;
        for (FurniturePlaced placedFurniture : furnitureByEntity.values()) {
            if (placedFurniture.getInternalData().getOwnerUUID() != null)
                if (placedFurniture.getInternalData().getOwnerUUID().equals(playerUUID)) i++;
        }
        return i;
    }

    public int countByOwnerAndId(UUID playerUUID, String id) {
        int i = 0;
        for (FurniturePlaced placedFurniture : furnitureByEntity.values()) {
            // The furniture id is compared ignoring case, while the owner must match exactly.
            if (placedFurniture.getFurnitureId().equalsIgnoreCase(id))
                if (placedFurniture.getInternalData().getOwnerUUID() != null)
                    if (placedFurniture.getInternalData().getOwnerUUID().equals(playerUUID)) i++;
        }
        return i;
    }

    public static FurniturePlacedManager getInstance() {
        if (instance == null) {
            instance = new FurniturePlacedManager();
        }
        return instance;
    }

    public void updateForPlayer(Player player) {
        // Calls hideFrom on every cached piece, whatever its distance from the player.
        for (FurniturePlaced placedFurniture : furnitureByEntity.values()) {
            placedFurniture.hideFrom(player);
        }
    }
}
