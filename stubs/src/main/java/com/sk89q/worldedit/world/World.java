// Stand-in for WorldEdit (com.sk89q.worldedit.world.World): a world as WorldEdit sees it.
package com.sk89q.worldedit.world;

public interface World {
    String getName();
}
