// Stand-in for WorldEdit (com.sk89q.worldedit.math.BlockVector3): an immutable block position.
package com.sk89q.worldedit.math;

/**
 * Unlike WorldEdit, equals and hashCode aren't overridden, so same coordinates don't make equal
 * vectors.
 */
public final class BlockVector3 {
    private final int x;
    private final int y;
    private final int z;

    private BlockVector3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockVector3 at(int x, int y, int z) {
        return new BlockVector3(x, y, z);
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public int z() {
        return z;
    }

    public BlockVector3 getMinimum(BlockVector3 v) {
        return at(Math.min(x, v.x), Math.min(y, v.y), Math.min(z, v.z));
    }

    public BlockVector3 getMaximum(BlockVector3 v) {
        return at(Math.max(x, v.x), Math.max(y, v.y), Math.max(z, v.z));
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
