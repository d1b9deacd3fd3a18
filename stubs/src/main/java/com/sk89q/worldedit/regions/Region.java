// Stand-in for WorldEdit (com.sk89q.worldedit.regions.Region): a selected region of a world.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;

public interface Region {
    BlockVector3 getMinimumPoint();

    BlockVector3 getMaximumPoint();

    long getVolume();
}
