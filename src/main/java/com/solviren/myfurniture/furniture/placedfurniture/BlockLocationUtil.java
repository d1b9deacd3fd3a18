package com.solviren.myfurniture.furniture.placedfurniture;

import org.bukkit.Location;

/**
 * Snaps locations to the block grid.
 */
public class BlockLocationUtil {

    /**
     * Returns a copy moved to its block: its centre when center is set, else its lowest corner.
     * keepY leaves the height as it is. Yaw and pitch are kept.
     */
    public static Location alignToBlock(Location location, boolean keepY, boolean center) {
        // Example: x -3.7 is in block -4, so centred it becomes -3.5 and as a corner -4.0.
        double offset = center ? 0.5 : 0;
        Location aligned = location.clone();
        aligned.setX(location.getBlockX() + offset);
        aligned.setZ(location.getBlockZ() + offset);
        // With keepY false and center true, Y also moves to the block's middle, e.g. 64.9 becomes
        // 64.5.
        if (!keepY) aligned.setY(location.getBlockY() + offset);
        return aligned;
    }

    /**
     * Turns a block location into a plain location of that block: its corner, moved to the middle
     * of the block horizontally (centerXZ) and vertically (centerY) when asked.
     */
    public static Location convertBlockLocation(Location location, boolean centerXZ, boolean centerY) {
        // Unlike alignToBlock, the result is a new Location, so yaw and pitch are 0.
        double xz = centerXZ ? 0.5 : 0;
        double y = centerY ? 0.5 : 0;
        return new Location(location.getWorld(), location.getBlockX() + xz, location.getBlockY() + y, location.getBlockZ() + xz);
    }
}
