package com.solviren.myfurniture.__animateddisplay__.aqua.model.animation;

import hehehe.ModelBone;
import hehehe.SpawnedModel;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

/**
 * Base for per-model animation handlers. Subclasses merge every running animation into one
 * position and one rotation per bone.
 */
public abstract class AnimationHandler {

    private final SpawnedModel model;

    /**
     * Running animations in this handler.
     * This is a map of animation names to the running animation object
     */
    private final Map<String, RunningAnimation> animations;

    public AnimationHandler(SpawnedModel model) {
        // Keyed by animation name, so at most one running instance exists per name.
        this.animations = new HashMap<>();
        this.model = model;
    }

    public SpawnedModel getModel() {
        return model;
    }

    /**
     * The live map is returned, not a copy. Callers that put or remove entries change which
     * animations this handler runs.
     */
    public Map<String, RunningAnimation> getAnimations() {
        return animations;
    }

    /**
     * This method should be used to update all running animations
     */
    public abstract void update();

    /**
     * Called to get the position of a bone for all running animations
     *
     * @param modelBone The bone to get the position of
     * @return The position of the bone calculated from all running animations
     */
    public abstract Vector getBonePosition(ModelBone modelBone);

    /**
     * Called to get the rotation of a bone for all running animations
     *
     * @param modelBone The bone to get the rotation of
     * @return The rotation of the bone calculated from all running animations
     */
    public abstract EulerAngle getBoneRotation(ModelBone modelBone);

    /**
     * This method is called to play an animation on the model with this handler.
     *
     * @param animation The name of the animation to play
     * @param speed The speed of the animation
     */
    public abstract void play(String animation, double speed);

    /**
     * This method is called to check if an animation is playing on the model with this handler
     *
     * @param animation The name of the animation to check
     * @return True if the animation is playing, false otherwise
     */
    public abstract boolean isPlaying(String animation);

    /**
     * This method is called to stop an animation on the model with this handler
     *
     * @param animation The name of the animation to stop
     */
    public abstract void stop(String animation);

    /**
     * This method is called to stop all animations on the model with this handler
     */
    public abstract void stopAll();

}
