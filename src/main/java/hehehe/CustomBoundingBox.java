/*
 * Models a box as eight corner points and twelve triangles, so it can be moved, turned about the Y
 * axis, hit-tested with a ray, tested for holding a point, and sampled into points along its edges
 * and diagonals. Both constructors use one corner order, and the corners list holds the same
 * vector objects as the eight corner fields, so translate and rotateY change those fields in
 * place.
 */
package hehehe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.serialization.SerializableAs;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TextDisplay;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;
import org.joml.Vector3f;

@SerializableAs("CustomBoundingBox")
public class CustomBoundingBox {
    String name;
    /**
     * Each corner is named by which end of each axis it sits at. The getters hand out these live
     * vectors, so changing one moves that corner of the box.
     */
    Vector3f minCorner, xHighYLowZLow, xHighYLowZHigh, xLowYLowZHigh, xLowYHighZLow, xHighYHighZLow, maxCorner, xLowYHighZHigh;
    List<Vector3f> corners;

    List<VectorTriple> triangles;
    private static double epsilon = 0.0000001;


    /**
     * Any two opposite corners work, in any order, because each axis is sorted. For example,
     * (2,0,5) and (0,3,1) give minCorner (0,0,1) and maxCorner (2,3,5).
     */
    public CustomBoundingBox(Vector3f min, Vector3f max, String name) {
        this.name = name;
        double minX = Math.min(min.x, max.x);
        double maxX = Math.max(min.x, max.x);
        double minY = Math.min(min.y, max.y);
        double maxY = Math.max(min.y, max.y);
        double minZ = Math.min(min.z, max.z);
        double maxZ = Math.max(min.z, max.z);

        this.minCorner = new Vector3f((float) minX, (float) minY, (float) minZ);
        this.xHighYLowZLow = new Vector3f((float) maxX, (float) minY, (float) minZ);
        this.xHighYLowZHigh = new Vector3f((float) maxX, (float) minY, (float) maxZ);
        this.xLowYLowZHigh = new Vector3f((float) minX, (float) minY, (float) maxZ);
        this.xLowYHighZLow = new Vector3f((float) minX, (float) maxY, (float) minZ);
        this.xHighYHighZLow = new Vector3f((float) maxX, (float) maxY, (float) minZ);
        this.maxCorner = new Vector3f((float) maxX, (float) maxY, (float) maxZ);
        this.xLowYHighZHigh = new Vector3f((float) minX, (float) maxY, (float) maxZ);

        // getBorderPoints and showCorners depend on this index order: corners 0 to 3 have low y,
        // and corner i+4 sits straight above corner i.
        this.corners = Arrays.asList(minCorner, xHighYLowZLow, xHighYLowZHigh, xLowYLowZHigh,
                xLowYHighZLow, xHighYHighZLow, maxCorner,xLowYHighZHigh);

        // Two triangles per face of the box
        this.triangles = Arrays.asList(
                new VectorTriple(xHighYLowZLow, xHighYHighZLow, xLowYHighZLow),
                new VectorTriple(minCorner, xLowYHighZLow, xHighYLowZLow),
                new VectorTriple(minCorner, xLowYHighZLow, xLowYHighZHigh),
                new VectorTriple(minCorner, xLowYLowZHigh, xLowYHighZHigh),
                new VectorTriple(xLowYHighZHigh, maxCorner, xHighYLowZHigh),
                new VectorTriple(xLowYHighZHigh, xLowYLowZHigh, xHighYLowZHigh),
                new VectorTriple(xHighYLowZHigh, maxCorner, xHighYHighZLow),
                new VectorTriple(xHighYLowZHigh, xHighYHighZLow, xHighYLowZLow),
                new VectorTriple(minCorner, xHighYLowZHigh, xHighYLowZLow),
                new VectorTriple(minCorner, xLowYLowZHigh, xHighYLowZHigh),
                new VectorTriple(xLowYHighZLow, xHighYHighZLow, maxCorner),
                new VectorTriple(xLowYHighZLow, maxCorner, xLowYHighZHigh)
        );
    }

    /**
     * Corners are kept as given and name stays null. contains and containsWithMargin act as a box
     * test only if corner1 is the smallest and corner7 the largest on every axis.
     */
    public CustomBoundingBox(Vector3f corner1,
                             Vector3f corner2,
                             Vector3f corner3,
                             Vector3f corner4,
                             Vector3f corner5,
                             Vector3f corner6,
                             Vector3f corner7,
                             Vector3f corner8) {

        this.minCorner = corner1;
        this.xHighYLowZLow = corner2;
        this.xHighYLowZHigh = corner3;
        this.xLowYLowZHigh = corner4;
        this.xLowYHighZLow = corner5;
        this.xHighYHighZLow = corner6;
        this.maxCorner =  corner7;
        this.xLowYHighZHigh = corner8;

        this.corners = Arrays.asList(corner1,corner2,corner3,corner4,corner5,corner6,corner7,corner8);

        this.triangles = Arrays.asList(
                new VectorTriple(corner2, corner6, corner5),
                new VectorTriple(corner1, corner5, corner2),
                new VectorTriple(corner1, corner5, corner8),
                new VectorTriple(corner1, corner4, corner8),
                new VectorTriple(corner8, corner7, corner3),
                new VectorTriple(corner8, corner4, corner3),
                new VectorTriple(corner3, corner7, corner6),
                new VectorTriple(corner3, corner6, corner2),
                new VectorTriple(corner1, corner3, corner2),
                new VectorTriple(corner1, corner4, corner3),
                new VectorTriple(corner5, corner6, corner7),
                new VectorTriple(corner5, corner7, corner8)
        );
    }


    /**
     * Adds the offset to each shared corner vector, so the corner fields move with it.
     */
    public void translate(float x, float y, float z) {
        for (Vector3f corner : this.corners) corner.add(x, y, z);
    }

    public void translate(double x, double y, double z) {
        for (Vector3f corner : this.corners) corner.add((float) x, (float) y, (float) z);
    }

    /**
     * Turns every corner about the Y axis through the world origin, not the box centre. A quarter
     * turn takes maxCorner (1,1,1) to (1,1,-1), whose z is now below minCorner's 0.
     */
    public void rotateY(float angleRadian) {

        for (Vector3f corner : this.corners)
            corner.rotateY(angleRadian);
    }

    /**
     * Spawns one text display per corner, labelled with its index in corners. Nothing here removes
     * these entities.
     */
    public void showCorners(World world) {
        int i = 0;
        for (Vector3f corner : this.corners) {

            Location loc = new Location(world, corner.x, corner.y, corner.z);
            TextDisplay ent = (TextDisplay) world.spawnEntity(loc, EntityType.TEXT_DISPLAY);
            ent.setText(i + "");
            ent.setBackgroundColor(Color.GREEN);
            i++;
        }

    }

    /**
     * Tests the ray against all twelve triangles and returns the closest hit, or null when
     * none hits.
     */
    public RayTraceResult rayTrace(Vector3f startPos, Vector3f direction) throws CloneNotSupportedException {

        // Point3d compares by value, so two triangles hit at the same point, as on a shared edge,
        // leave one entry.
        Map<Point3d, Double> hitDistances = new  HashMap<>();

        Point3d start =  new Point3d(startPos.x, startPos.y, startPos.z);
        Vector3d rayDirection = new Vector3d(direction.x, direction.y, direction.z);
        for(VectorTriple triangle : this.triangles){


        // Check whether the ray hits this triangle
        Point3d result = new Point3d(0, 0, 0);
            // result is created new for each triangle because the map keeps the object as its key.
            // Reusing one would change keys already stored.
            if(RayTriangleIntersection.intersects(start, rayDirection, triangle, result)) {
                hitDistances.put(result,result.distance(start) );
            }




        }

        if(!hitDistances.isEmpty()){
            // The comparator never returns 0, so on equal distances min keeps whichever entry it
            // met first.
            Point3d closestHit =  hitDistances.entrySet().stream().min((a,b)-> {if(a.getValue() > b.getValue()) {return 1;}else{ return -1;}}).get().getKey();
            return new RayTraceResult(new org.bukkit.util.Vector(closestHit.x,closestHit.y,closestHit.z));
        }



        return null;
    }


    /**
     * Bounds are inclusive: with min 0 and max 1, the values 0 and 1 pass and 1.0001 fails.
     */
    public boolean contains(double  x ,double y ,double z) {
        if (x < minCorner.x || x > maxCorner.x) return false;
        if (y < minCorner.y || y > maxCorner.y) return false;
        if (z < minCorner.z || z > maxCorner.z) return false;
        return true;
    }

    /**
     * A margin of 0.5 on a 0 to 1 axis accepts -0.5 to 1.5. A negative margin shrinks the box.
     */
    public boolean containsWithMargin(double x, double y, double z, double margin) {
        if (x < minCorner.x - margin || x > maxCorner.x + margin) return false;
        if (y < minCorner.y - margin || y > maxCorner.y + margin) return false;
        if (z < minCorner.z - margin || z > maxCorner.z + margin) return false;
        return true;
    }


    /**
     * Builds a new list on each call: the eight live corners plus points every 0.1 along the line
     * between each pair of corners, with the endpoints excluded.
     */
    public List<Vector3f> getBorderPoints() {
        List<Vector3f> borderPoints = new ArrayList<>(corners); // Add all corners as border points

        // Define step size for points along the edges (adjust as needed)
        float step = 0.1f;

        // Define the edges between corner points
        Consumer<int[]> interpolatePoints = (int[] pair) -> {
            Vector3f start = corners.get(pair[0]);
            Vector3f end = corners.get(pair[1]);
            Vector3f vector = new Vector3f(
                    end.x - start.x,
                    end.y - start.y,
                    end.z - start.z
            );

            float length = vector.length();
            // Two corners at the same spot give length 0, and skipping them avoids normalizing a
            // zero vector.
            if (length > 0) {
                vector.normalize();

                // Add points along the edge
                for (float dist = step; dist < length; dist += step) {
                    // Float steps add up with rounding, so a length-1 edge gets points near 0.1 up
                    // to about 0.9.
                    borderPoints.add(new Vector3f(
                            start.x + vector.x * dist,
                            start.y + vector.y * dist,
                            start.z + vector.z * dist
                    ));
                }
            }
        };

        // Bottom face edges
        int[][] bottomEdges = {{0, 1}, {0, 2}, {0, 3}, {1, 2}, {1, 3}, {2, 3}};
        // Top face edges
        int[][] topEdges = {{4, 5}, {4, 6}, {4, 7}, {5, 6}, {5, 7}, {6, 7}};
        // Vertical edges
        int[][] verticalEdges = {{0, 4}, {1, 5}, {2, 6}, {3, 7}};

        // Process all edges
        Arrays.stream(bottomEdges).forEach(interpolatePoints);
        Arrays.stream(topEdges).forEach(interpolatePoints);
        Arrays.stream(verticalEdges).forEach(interpolatePoints);

        // Add diagonals of the box
        for (int i = 0; i < 4; i++) {
            // Each low and high corner pair not stacked vertically is a face or space diagonal, 12
            // pairs in all. Together with the 16 pairs above, every one of the 28 corner pairs is
            // covered.
            for (int j = 4; j < 8; j++) {
                if (j - i != 4) { // Skip the vertical edges
                    interpolatePoints.accept(new int[]{i, j});
                }
            }
        }

        return borderPoints;
    }

    public String getName() {
        return name;
    }

    public Vector3f getMinCorner() {
        return minCorner;
    }

    public Vector3f getxHighYLowZLow() {
        return xHighYLowZLow;
    }

    public Vector3f getxHighYLowZHigh() {
        return xHighYLowZHigh;
    }

    public Vector3f getxLowYLowZHigh() {
        return xLowYLowZHigh;
    }

    public Vector3f getxLowYHighZLow() {
        return xLowYHighZLow;
    }

    public Vector3f getxHighYHighZLow() {
        return xHighYHighZLow;
    }

    public Vector3f getMaxCorner() {
        return maxCorner;
    }

    public Vector3f getxLowYHighZHigh() {
        return xLowYHighZHigh;
    }

    /**
     * Replacing an element with set changes what translate, rotateY and getBorderPoints use, but
     * not the corner fields.
     */
    public List<Vector3f> getCorners() {
        return corners;
    }

    public List<VectorTriple> getTriangles() {
        return triangles;
    }
}
