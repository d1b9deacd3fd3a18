/*
 * Public, mutable holder for three JOML points, stored as the exact references passed in.
 */
package hehehe;

import org.joml.Vector3f;

public class VectorTriple {

    public Vector3f pointA;
    public Vector3f pointB;
    public Vector3f pointC;

    public VectorTriple(Vector3f pointA, Vector3f pointB, Vector3f pointC) {
        this.pointA = pointA;
        this.pointB = pointB;
        this.pointC = pointC;
    }

}
