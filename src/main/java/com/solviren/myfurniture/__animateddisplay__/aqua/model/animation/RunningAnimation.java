package com.solviren.myfurniture.__animateddisplay__.aqua.model.animation;

import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

/**
 * One playback of a template. Each advance() adds speed / 20 to time; at speed 1 that is 0.05, so
 * 20 advances cover 1.0 of template length.
 */
@SuppressWarnings({"UnusedReturnValue", "unused"})
public class RunningAnimation {

    /**
     * The speed at which the current animation is playing
     */
    private double speed;

    /**
     * The time the animation is at
     */
    private double time;

    /**
     * The original animation handler of this animation
     */
    private final AnimationHandler handler;

    /**
     * The template for this animation
     */
    private final AnimationTemplate template;

    /**
     * The phase of this animation.
     * Once it is END, the animation no longer advances.
     */
    private AnimationPhase phase;

    // Starts at time 0 in the PLAYING phase.
    public RunningAnimation(AnimationHandler handler, AnimationTemplate template, double speed) {
        this.time = 0;
        this.phase = AnimationPhase.PLAYING;
        this.handler = handler;
        this.template = template;
        this.speed = speed;
    }

    /**
     * Set the speed of the current animation
     * @param speed The new speed
     */
    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * Get the speed of the current animation
     * @return The current speed
     */
    public double getSpeed() {
        return this.speed;
    }

    /**
     * Updates the time by one step. Used to advance the animation.
     *
     * @return True if the animation is still playing, false if it is finished
     */
    public boolean advance() {
        // Once END is reached, by running out or by finish(), time never changes again.
        if(phase == AnimationPhase.END) {
            return false;
        }

        switch(template.getLoopMode()) {
            case ONCE:
                // If the current time is less than the length, increase the time by the speed and return true
                if(time < template.getLength()) {
                    time += this.speed / 20;

                    // Prevent the time from going over the length
                    if(time > template.getLength()) {
                        time = template.getLength();
                    }

                    // Yes it's still playing, as we're not done yet
                    return true;
                }
                break;
            case LOOP:
                // The modulus is length + 0.05, so time can sit exactly at the length for a step
                // before wrapping. With length 1.0 and speed 1 it goes 0.95, 1.0, then about 0. A
                // negative speed gives a negative time here, since % keeps the dividend's sign.
                time = (time + this.speed / 20) % (template.getLength() + 0.05);
                return true;
            case HOLD:
                // HOLD clamps at the length and never ends. It runs until stop, stopAll or finish.
                time += this.speed / 20;
                if(time > template.getLength()) {
                    time = template.getLength();
                }
                return true;
        }

        // We are now finished, as this code is reached when it is not looping and is not still playing
        // Mark it as ended so the handler removes it
        this.phase = AnimationPhase.END;

        return false;
    }

    /**
     * Get the position of a bone at the current time
     *
     * @param bone The bone to get the position of
     * @return The position of the bone at the current frame
     */
    public Vector getBonePosition(String bone) {
        return this.template.getBonePosition(bone, time);
    }

    /**
     * Get the rotation of a bone at the current time
     *
     * @param bone The bone to get the rotation of
     * @return The rotation of the bone at the current frame
     */
    public EulerAngle getBoneRotation(String bone) {
        return this.template.getBoneRotation(bone, time);
    }

    /**
     * Marks this animation as ended
     */
    public void finish() {
        this.phase = AnimationPhase.END;
    }

    /**
     * Get the current phase of this RunningAnimation
     * @return The {@link AnimationPhase} that this animation is in.
     */
    public AnimationPhase getPhase() {
        return this.phase;
    }

    /**
     * Get the name of the running animation
     * @return The name of the animation
     */
    public String getAnimationName() {
        return template.getName();
    }

    /**
     * Get the animation handler that this animation is running on
     * @return The AnimationHandler that this animation is running on
     */
    public AnimationHandler getHandler() {
        return handler;
    }
}
