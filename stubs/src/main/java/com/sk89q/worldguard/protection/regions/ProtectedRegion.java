// Stand-in for WorldGuard (com.sk89q.worldguard.protection.regions.ProtectedRegion): a named region and its
// bounding corners; its id is kept in lower case.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;

import java.util.Locale;

public abstract class ProtectedRegion {
    private final String id;
    protected BlockVector3 min;
    protected BlockVector3 max;

    ProtectedRegion(String id) {
        // Unlike WorldGuard, an invalid id is not rejected here; WorldGuard throws
        // IllegalArgumentException for one.
        this.id = id.toLowerCase(Locale.ROOT);
    }

    public String getId() {
        return id;
    }

    public BlockVector3 getMinimumPoint() {
        return min;
    }

    public BlockVector3 getMaximumPoint() {
        return max;
    }
}
