package com.solviren.myfurniture.__animateddisplay__.aqua.model.animation;

import java.util.Map;

import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

/**
 * A named animation of a model template: its length, what happens at its end and one
 * KeyframeTrack per bone name.
 */
public class AnimationTemplate {

    /**
     * LOOP wraps and HOLD stays at the length, so only ONCE runs out by itself.
     */
    public enum LoopMode {
        /** Plays to the length, then ends. */
        ONCE,
        /** Wraps back to the start. */
        LOOP,
        /** Stays at the length until stopped. */
        HOLD
    }

    private final String name;

    private final double length;

    private final LoopMode loopMode;

    /**
     * Stored as given and looked up by exact bone name; a bone without a track keeps whatever pose
     * the caller gives it for null.
     */
    private final Map<String, KeyframeTrack> tracks;

    public AnimationTemplate(String name, double length, LoopMode loopMode, Map<String, KeyframeTrack> tracks) {
        this.name = name;
        this.length = length;
        this.loopMode = loopMode;
        this.tracks = tracks;
    }

    public String getName() {
        return name;
    }

    public double getLength() {
        return length;
    }

    public LoopMode getLoopMode() {
        return loopMode;
    }

    /**
     * @return The position of the bone at that time, or null if this animation has no track for it
     */
    public Vector getBonePosition(String bone, double time) {
        // Null here means "this animation does not move the bone", not an error.
        KeyframeTrack track = tracks.get(bone);
        return track == null ? null : track.getPosition(time);
    }

    /**
     * @return The rotation of the bone at that time, or null if this animation has no track for it
     */
    public EulerAngle getBoneRotation(String bone, double time) {
        KeyframeTrack track = tracks.get(bone);
        return track == null ? null : track.getRotation(time);
    }
}
