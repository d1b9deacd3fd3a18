package hehehe;

import org.bukkit.util.Vector;

/**
 * Interpolation between keyframe values. Both return a new vector and leave their inputs as they are.
 */
public class Interpolation {

    /**
     * Straight line from a (fraction 0) to b (fraction 1).
     */
    public static Vector linear(Vector a, Vector b, double fraction) {
        // This is a + (b - a) * fraction. For example, a 0, b 10 and fraction 0.25 give 2.5.
        // Cloning b leaves b unchanged.
        return b.clone().subtract(a).multiply(fraction).add(a);
    }

    /**
     * Catmull-Rom spline through p1 (fraction 0) and p2 (fraction 1), shaped by the keyframes
     * before (p0) and after (p3) them.
     */
    public static Vector smooth(Vector p0, Vector p1, Vector p2, Vector p3, double fraction) {
        // The powers are worked out once and shared by the three axes.
        double t2 = fraction * fraction;
        double t3 = t2 * fraction;
        return new Vector(
                smooth(p0.getX(), p1.getX(), p2.getX(), p3.getX(), fraction, t2, t3),
                smooth(p0.getY(), p1.getY(), p2.getY(), p3.getY(), fraction, t2, t3),
                smooth(p0.getZ(), p1.getZ(), p2.getZ(), p3.getZ(), fraction, t2, t3));
    }

    private static double smooth(double p0, double p1, double p2, double p3, double t, double t2, double t3) {
        // At t 0 this gives p1, and at t 1 it gives p2. For example, p0..p3 = 0, 1, 2, 3 at t 0.5
        // gives 1.5.
        return 0.5 * (2 * p1 + (p2 - p0) * t + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t2 + (3 * p1 - p0 - 3 * p2 + p3) * t3);
    }
}
