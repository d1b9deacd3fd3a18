/*
 * Checks BasicAnimationHandler's keyframe sampling and loop modes on one bone, using three copies
 * of one animation that differ only in loop mode. JUnit builds a new instance for each test, so
 * each test gets a fresh handler, steps it with update and reads the bone's pose. The expected
 * values come from linear, step and smooth (Catmull-Rom) interpolation at known times. Poses of
 * animations playing together are added.
 */
package com.solviren.myfurniture.__animateddisplay__.aqua.model.animation;

import static org.junit.jupiter.api.Assertions.*;

import com.solviren.myfurniture.__animateddisplay__.aqua.model.animation.AnimationTemplate.LoopMode;

import hehehe.BoneTemplate;
import hehehe.ModelBone;
import hehehe.ModelTemplate;
import hehehe.SpawnedModel;

import java.util.List;
import java.util.Map;

import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class BasicAnimationHandlerTest {

    /**
     * Named like the track key "arm" in each animation, so its pose comes from that track.
     */
    private final ModelBone arm = new ModelBone(new BoneTemplate("arm"));

    // Position: linear 0 -> 0.5, then step; rotation: smooth 0 -> 1. Length 1.
    private static AnimationTemplate animation(String name, LoopMode mode) {
        KeyframeTrack track = new KeyframeTrack();
        track.addPositionKey(0, new Vector(0, 0, 0), InterpolationType.LINEAR);
        // STEP on this key holds (2, 4, 0) until the next key, as the check at t = 0.75 shows.
        track.addPositionKey(0.5, new Vector(2, 4, 0), InterpolationType.STEP);
        track.addPositionKey(1, new Vector(4, 0, 8), InterpolationType.LINEAR);
        track.addRotationKey(0, new EulerAngle(0, 0, 0), InterpolationType.SMOOTH);
        track.addRotationKey(1, new EulerAngle(1, 2, 3), InterpolationType.LINEAR);
        return new AnimationTemplate(name, 1, mode, Map.of("arm", track));
    }

    private final BasicAnimationHandler handler = new BasicAnimationHandler(new SpawnedModel(new ModelTemplate(List.of(
            animation("once", LoopMode.ONCE), animation("loop", LoopMode.LOOP), animation("hold", LoopMode.HOLD)))));

    /**
     * At speed 2.5 each update advances 0.125, so 8 updates reach the end at t = 1.
     */
    private void update(int times) {
        for (int i = 0; i < times; i++) handler.update();
    }

    /**
     * Compares all six values at once within 1e-9, so a failure prints the whole pose.
     */
    private void assertBone(double x, double y, double z, double rx, double ry, double rz) {
        Vector p = handler.getBonePosition(arm);
        EulerAngle r = handler.getBoneRotation(arm);
        assertArrayEquals(new double[]{x, y, z, rx, ry, rz},
                new double[]{p.getX(), p.getY(), p.getZ(), r.getX(), r.getY(), r.getZ()}, 1e-9);
    }

    @Test
    void onceInterpolatesThenEnds() {
        handler.play("once", 2.5); // 0.125 per update
        update(2); // t = 0.25: linear half way; smooth (Catmull-Rom, ends held) 0.203125 of the way
        // With the ends held, the smooth curve is 0.5 * (t + 3t² - 2t³). At t = 0.25 that gives
        // 0.5 * 0.40625 = 0.203125, times (1, 2, 3).
        assertBone(1, 2, 0, 0.203125, 0.40625, 0.609375);
        update(2); // t = 0.5: exactly on the middle key, its pose
        assertBone(2, 4, 0, 0.5, 1, 1.5);
        update(2); // t = 0.75: the step key holds its value
        // At 0.75 the same curve gives 0.5 * (0.75 + 1.6875 - 0.84375) = 0.796875.
        assertBone(2, 4, 0, 0.796875, 1.59375, 2.390625);
        update(2); // t = 1: the end, still playing, on the last key
        assertTrue(handler.isPlaying("once"));
        assertBone(4, 0, 8, 1, 2, 3);
        update(1); // ONCE ran out: removed
        assertFalse(handler.isPlaying("once"));
        // With no animation left, the bone is back at zero position and rotation.
        assertBone(0, 0, 0, 0, 0, 0);
    }

    @Test
    void loopWrapsHoldStaysAndStop() {
        handler.play("loop", 2.5);
        handler.play("hold", 2.5);
        update(9); // loop: 1.125 % 1.05 = 0.075; hold: stays at 1. Both are added.
        double s = 0.5 * (0.075 + 3 * 0.075 * 0.075 - 2 * 0.075 * 0.075 * 0.075);
        // The loop is at 0.075: linear 0.15 of the way to (2, 4, 0) gives (0.3, 0.6, 0), plus
        // hold's end pose (4, 0, 8). Here s is 0.045515625.
        assertBone(0.3 + 4, 0.6, 8, s + 1, 2 * s + 2, 3 * s + 3);
        handler.stop("loop");
        update(20);
        assertBone(4, 0, 8, 1, 2, 3);
        assertTrue(handler.isPlaying("hold"));

        // An unknown name adds nothing, so only hold remains.
        handler.play("unknown", 1);
        assertEquals(List.of("hold"), List.copyOf(handler.getAnimations().keySet()));
        handler.play("once", 1);
        // stopAll drops hold and the just-started once alike, leaving the rest pose.
        handler.stopAll();
        assertTrue(handler.getAnimations().isEmpty());
        assertBone(0, 0, 0, 0, 0, 0);
    }
}
