package hehehe;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.joml.Vector3f;

/**
 * Möller–Trumbore test of a ray against a triangle.
 */
public class RayTriangleIntersection {

    private static final double EPSILON = 0.0000001;

    /**
     * Tests the ray that starts at start and goes along direction (hits behind start don't count).
     * On a hit the hit point is written into result.
     */
    public static boolean intersects(Point3d start, Vector3d direction, VectorTriple triangle, Point3d result) {
        Vector3d a = toVector(triangle.pointA);
        Vector3d edge1 = toVector(triangle.pointB);
        edge1.sub(a);
        Vector3d edge2 = toVector(triangle.pointC);
        edge2.sub(a);

        Vector3d h = new Vector3d();
        h.cross(direction, edge2);
        // A det near zero means the ray is parallel to the triangle. Both signs pass, so the ray
        // can hit either face.
        double det = edge1.dot(h);
        // The ray runs parallel to the triangle's plane.
        if (det > -EPSILON && det < EPSILON) return false;

        double f = 1.0 / det;
        Vector3d s = new Vector3d(start);
        s.sub(a);
        double u = f * s.dot(h);
        // u and v are the hit's barycentric coordinates. A value below 0, or u + v above 1, lies
        // outside the triangle.
        if (u < 0.0 || u > 1.0) return false;

        Vector3d q = new Vector3d();
        q.cross(s, edge1);
        double v = f * direction.dot(q);
        if (v < 0.0 || u + v > 1.0) return false;

        double t = f * edge2.dot(q);
        // t is measured in lengths of direction. A t at or below EPSILON means the hit is at or
        // behind start.
        if (t <= EPSILON) return false;

        // result = start + t * direction.
        result.scaleAdd(t, direction, start);
        return true;
    }

    private static Vector3d toVector(Vector3f point) {
        return new Vector3d(point.x, point.y, point.z);
    }
}
