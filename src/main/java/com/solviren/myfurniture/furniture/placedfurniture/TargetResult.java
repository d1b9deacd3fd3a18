package com.solviren.myfurniture.furniture.placedfurniture;

import org.bukkit.Location;

/**
 * What a ray trace hit: the placed furniture, the hit point and the name of the bounding box hit.
 */
public class TargetResult {

    private final FurniturePlaced furniturePlaced;
    private final Location location;
    /**
     * Id of the hitbox zone hit, as saved under boundingBoxZones.
     */
    private final String boundingBoxId;

    public TargetResult(FurniturePlaced furniturePlaced, Location location, String boundingBoxId) {
        this.furniturePlaced = furniturePlaced;
        this.location = location;
        this.boundingBoxId = boundingBoxId;
    }

    public FurniturePlaced getFurniturePlaced() {
        return furniturePlaced;
    }

    public Location getLocation() {
        return location;
    }

    public String getBoundingBoxId() {
        return boundingBoxId;
    }
}
