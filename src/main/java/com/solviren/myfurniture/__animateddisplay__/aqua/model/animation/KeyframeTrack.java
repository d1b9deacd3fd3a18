package com.solviren.myfurniture.__animateddisplay__.aqua.model.animation;

import hehehe.EulerKeyframe;
import hehehe.Interpolation;
import hehehe.VectorKeyframe;

import java.util.TreeMap;

import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

/**
 * Position and rotation keyframes for one bone, sorted by time in TreeMaps.
 */
public class KeyframeTrack {
    private final TreeMap<Double, VectorKeyframe> positionKeys = new TreeMap<>();

    private final TreeMap<Double, EulerKeyframe> rotationKeys = new TreeMap<>();

    public KeyframeTrack() {}

    /**
     * Add a position keyframe to the track
     *
     * @param time The time of the keyframe
     * @param value The value of the position keyframe
     * @param interpolation The interpolation type of the keyframe
     */
    public void addPositionKey(double time, Vector value, InterpolationType interpolation) {
        // A key at an already used time replaces the earlier keyframe.
        this.positionKeys.put(time, new VectorKeyframe(interpolation, value));
    }

    /**
     * Add a rotation keyframe to the track
     *
     * @param time The time of the keyframe
     * @param value The value of the rotation keyframe
     * @param interpolation The interpolation type of the keyframe
     */
    public void addRotationKey(double time, EulerAngle value, InterpolationType interpolation) {
        this.rotationKeys.put(time, new EulerKeyframe(interpolation, value));
    }

    /**
     * Create a position vector that has been interpolated between the correct keyframes
     *
     * @param time The time to get the position vector for
     * @return The position vector
     */
    public Vector getPosition(double time) {
        // With no keys the bone has no offset.
        if (this.positionKeys.isEmpty()) {
            return new Vector(0,0,0);
        }

        // Get the two surrounding keyframes of the time value; a key at exactly that time is the lower one
        // This will be equal if there is only one keyframe
        double lowerD = positionKeys.containsKey(time) ? time : findLowerKey(time, positionKeys);
        double higherD = findHigherKey(time, positionKeys);

        VectorKeyframe lower = this.positionKeys.get(lowerD);
        VectorKeyframe higher = this.positionKeys.get(higherD);

        // Both values are the same, so we can just return the value of the lower or higher keyframe
        if (lowerD == higherD) {
            return lower.getValue();
        }

        // The interpolation of the keyframe before the time
        InterpolationType interpolation = interpolationBetween(lower, higher);

        // The fraction between the two keyframes.
        // For example, if the two keyframes are at 0 and 1, and the time is 0.5, the fraction will be 0.5
        double fraction = (time - lowerD) / (higherD - lowerD);

        if (interpolation == InterpolationType.LINEAR) {
            return Interpolation.linear(lower.getValue(), higher.getValue(), fraction);
        } else if (interpolation == InterpolationType.SMOOTH) {
            // We need two keyframes before and two keyframes after the time to interpolate
            // We've already got the two keyframes that surround the time value, so we just need to find the ones before

            // The two keyframes before the time
            double lowerLowerD = this.findLowerKey(lowerD, positionKeys);

            // The two keyframes after the time
            // Note that the higher keyframe should be used instead of the time value.
            // Otherwise, there will be a bug where the previous two and the next two are the same
            double higherHigherD = this.findHigherKey(higherD, positionKeys);

            VectorKeyframe lowerLower = this.positionKeys.get(lowerLowerD);
            VectorKeyframe higherHigher = this.positionKeys.get(higherHigherD);

            return Interpolation.smooth(lowerLower.getValue(), lower.getValue(), higher.getValue(), higherHigher.getValue(), fraction);

        } else if (interpolation == InterpolationType.STEP) {
            // The lower value is held for the whole segment up to the next key.
            return lower.getValue();
        }

        return new Vector();
    }

    /**
     * Create a rotation vector that has been interpolated between the correct keyframes
     *
     * @param time The time to get the rotation vector for
     * @return The rotation vector
     */
    public EulerAngle getRotation(double time) {
        // With no keys the bone is not rotated.
        if (this.rotationKeys.isEmpty()) {
            return new EulerAngle(0,0,0);
        }

        // Get the two surrounding keyframes of the time value; a key at exactly that time is the lower one
        double lowerD = rotationKeys.containsKey(time) ? time : findLowerKey(time, rotationKeys);
        double higherD = findHigherKey(time, rotationKeys);

        EulerKeyframe lower = this.rotationKeys.get(lowerD);
        EulerKeyframe higher = this.rotationKeys.get(higherD);

        // Both values are the same, so we can just return the value of the lower or higher keyframe
        if (lowerD == higherD) {
            return lower.getValue();
        }

        // Bukkit only allows you to work with EulerAngles so we need to convert them to vectors so that we can do calculations
        Vector lowerVector = new Vector(lower.getValue().getX(), lower.getValue().getY(), lower.getValue().getZ());
        Vector higherVector = new Vector(higher.getValue().getX(), higher.getValue().getY(), higher.getValue().getZ());

        // The interpolation of the keyframe before the time
        InterpolationType interpolation = interpolationBetween(lower, higher);
        // Same fraction as for positions: (time - lower) / (higher - lower).
        double fraction = (time - lowerD) / (higherD - lowerD);

        if (interpolation == InterpolationType.LINEAR) {
            Vector vector = Interpolation.linear(lowerVector, higherVector, fraction);
            return new EulerAngle(vector.getX(), vector.getY(), vector.getZ());
        } else if (interpolation == InterpolationType.SMOOTH) {
            // We need two previous and two next keyframes to interpolate
            // We've already got the two keyframes that surround the time value, so we just need to find the ones before

            // The two keyframes before the time
            double lowerLowerD = this.findLowerKey(lowerD, rotationKeys);

            // The two keyframes after the time
            // Note that the higher keyframe should be used instead of the time value.
            // Otherwise there will be a bug where the previous two and the next two are the same
            double higherHigherD = this.findHigherKey(higherD, rotationKeys);

            EulerKeyframe lowerLower = this.rotationKeys.get(lowerLowerD);
            EulerKeyframe higherHigher = this.rotationKeys.get(higherHigherD);

            Vector lowerLowerVector = new Vector(lowerLower.getValue().getX(), lowerLower.getValue().getY(), lowerLower.getValue().getZ());
            Vector higherHigherVector = new Vector(higherHigher.getValue().getX(), higherHigher.getValue().getY(), higherHigher.getValue().getZ());

            Vector result = Interpolation.smooth(lowerLowerVector, lowerVector, higherVector, higherHigherVector, fraction);
            return new EulerAngle(result.getX(), result.getY(), result.getZ());
        } else if (interpolation == InterpolationType.STEP) {
            return lower.getValue();
        }

        return new EulerAngle(0,0,0);
    }

    /**
     * Checks the interpolation type between two keyframes.
     * This method mainly detects types between two positions
     *
     * @param keyFrame1 The first keyframe
     * @param keyFrame2 The second keyframe
     * @return The interpolation in between
     */
    private InterpolationType interpolationBetween(Keyframe keyFrame1, Keyframe keyFrame2) {
        // STEP is decided by the earlier keyframe only, while SMOOTH on either side wins over
        // LINEAR. A STEP key on the later side does not affect the segment leading into it.
        if (keyFrame1.getInterpolation() == InterpolationType.STEP) {
            return InterpolationType.STEP;
        } else if (keyFrame1.getInterpolation() == InterpolationType.SMOOTH || keyFrame2.getInterpolation() == InterpolationType.SMOOTH) {
            return InterpolationType.SMOOTH;
        } else {
            // Default to linear
            return InterpolationType.LINEAR;
        }
    }

    /**
     * Find the closest keyframe time strictly before the given time, or the first keyframe time
     * if no keyframes are lower
     *
     * @param value The value given of the time we want
     * @param map The map of keyframe times we're checking
     * @return The time of the closest keyframe
     */
    private double findLowerKey(double value, TreeMap<Double, ?> map) {
        // The map must be non-empty, since firstKey throws on an empty TreeMap. Both callers check
        // isEmpty first.
        Double key = map.lowerKey(value);
        if (key == null) {
            return map.firstKey();
        } else {
            return key;
        }
    }

    /**
     * Find the closest keyframe time strictly after the given time, or the last keyframe time
     * if no keyframes are higher
     *
     * @param value The value given of the time we want
     * @param map The map of keyframe times we're checking
     * @return The time of the closest keyframe
     */
    private double findHigherKey(double value, TreeMap<Double, ?> map) {
        // Same precondition as findLowerKey: lastKey throws on an empty map.
        Double key = map.higherKey(value);
        if (key == null) {
            return map.lastKey();
        } else {
            return key;
        }
    }
}
