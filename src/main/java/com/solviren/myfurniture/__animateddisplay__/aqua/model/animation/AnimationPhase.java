package com.solviren.myfurniture.__animateddisplay__.aqua.model.animation;

/**
 * Phase of a running animation: PLAYING until it runs out or is finished, then END.
 */
public enum AnimationPhase {
    PLAYING,
    /**
     * A LOOP animation only reaches END when finished, as it wraps instead of running out.
     */
    END
}
