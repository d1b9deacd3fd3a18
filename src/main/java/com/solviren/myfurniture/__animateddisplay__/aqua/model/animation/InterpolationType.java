package com.solviren.myfurniture.__animateddisplay__.aqua.model.animation;

/**
 * How a keyframe's value leads into the next one.
 */
public enum InterpolationType {
    /**
     * Chosen per keyframe, so segments of one track may interpolate differently.
     */
    LINEAR,
    SMOOTH,
    STEP
}
