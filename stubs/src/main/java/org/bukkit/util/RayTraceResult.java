// Stand-in for the Paper/Bukkit API (org.bukkit.util.RayTraceResult).
package org.bukkit.util;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class RayTraceResult {
    private final Vector hitPosition;
    private final Block hitBlock;
    private final BlockFace hitBlockFace;

    public RayTraceResult(Vector hitPosition) { this(hitPosition, null, null); }

    public RayTraceResult(Vector hitPosition, Block block, BlockFace face) {
        // A null hitPosition throws NullPointerException here, whereas Bukkit rejects it with
        // IllegalArgumentException.
        this.hitPosition = hitPosition.clone();
        this.hitBlock = block;
        this.hitBlockFace = face;
    }

    public Vector getHitPosition() { return hitPosition.clone(); }

    public Block getHitBlock() { return hitBlock; }

    public BlockFace getHitBlockFace() { return hitBlockFace; }
}
