package com.solviren.myfurniture.__animateddisplay__.aqua.model.animation;

/**
 * A keyframe value with the interpolation used for the segment after it.
 */
public abstract class Keyframe {

    /**
     * Final: the interpolation of a keyframe is fixed once built.
     */
    private final InterpolationType interpolation;

    /**
     * Protected: only subclasses, such as EulerKeyframe, add the value.
     */
    protected Keyframe(InterpolationType interpolation) {
        this.interpolation = interpolation;
    }

    public InterpolationType getInterpolation() {
        return interpolation;
    }
}
