// Stand-in for PacketEvents (com.github.retrooper.packetevents.util.Vector3d): an immutable 3D vector.
package com.github.retrooper.packetevents.util;

/**
 * Lacks the library's equals, so vectors compare by identity.
 */
public class Vector3d {
    public final double x;
    public final double y;
    public final double z;

    public Vector3d(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    @Override
    public String toString() {
        return "Vector3d{" + x + ", " + y + ", " + z + "}";
    }
}
