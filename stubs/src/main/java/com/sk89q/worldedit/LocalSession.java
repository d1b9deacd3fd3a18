// Stand-in for WorldEdit (com.sk89q.worldedit.LocalSession): one player's session, holding a cuboid selection
// (the two positions set by //pos1 and //pos2, in one world).
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

public class LocalSession {
    private World selectionWorld;
    private final BlockVector3[] positions = new BlockVector3[2];

    // The stand-in's own setter (the real one goes through a region selector): index 0 = first position, 1 = second.
    // A position in another world starts a new selection there.
    public void setPosition(int index, World world, BlockVector3 position) {
        if (!world.equals(selectionWorld)) {
            selectionWorld = world;
            positions[0] = null;
            positions[1] = null;
        }
        positions[index] = position;
    }

    public Region getSelection(World world) throws IncompleteRegionException {
        if (world == null || !world.equals(selectionWorld) || positions[0] == null || positions[1] == null) {
            throw new IncompleteRegionException();
        }
        return new CuboidRegion(world, positions[0], positions[1]);
    }
}
