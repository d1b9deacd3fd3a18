/*
 * Blends every animation running on one model by summing its per-bone offsets. update advances
 * each animation once and drops those that report they are done. play looks up a template by name
 * and starts it, replacing any animation already running under that name. stop and stopAll remove
 * entries directly.
 */
package com.solviren.myfurniture.__animateddisplay__.aqua.model.animation;

import com.solviren.score.SolvirenDev;

import hehehe.ModelBone;
import hehehe.SpawnedModel;

import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

@SuppressWarnings("unused")
public class BasicAnimationHandler extends AnimationHandler {

    /**
     * Create a new animation handler for the given model
     *
     * @param model The model to animate
     */
    public BasicAnimationHandler(SpawnedModel model) {
        super(model);
    }

    @Override
    public void update() {
        // advance runs once per entry per update. A ONCE animation that has reached its length, or
        // one marked ended by finish, returns false and is removed in the same pass; LOOP and HOLD
        // always return true.
        getAnimations().entrySet().removeIf(entry -> !entry.getValue().advance());
    }

    @Override
    public Vector getBonePosition(ModelBone modelBone) {
        // Starts at zero, so a bone with no contributions gets (0,0,0). For example, (1,0,0) and
        // (0,2,0) from two animations sum to (1,2,0); null results are skipped.
        Vector finalVector = new Vector(0, 0, 0);
        for (RunningAnimation animation : getAnimations().values()) {
            Vector vector = animation.getBonePosition(modelBone.getBoneTemplate().getName());
            if (vector == null) continue;

            finalVector.add(vector);
        }

        return finalVector;
    }

    @Override
    public EulerAngle getBoneRotation(ModelBone modelBone) {
        // EulerAngle.add returns a new angle, so the result must be reassigned. For example, X
        // rotations of 0.5 and 0.25 give 0.75.
        EulerAngle finalAngle = EulerAngle.ZERO;
        for (RunningAnimation animation : getAnimations().values()) {
            EulerAngle angle = animation.getBoneRotation(modelBone.getBoneTemplate().getName());
            if (angle == null) continue;

            finalAngle = finalAngle.add(angle.getX(), angle.getY(), angle.getZ());
        }

        return finalAngle;
    }

    @Override
    public void play(String name, double speed) {
        AnimationTemplate templateAnimation = this.getModel().getModelTemplate().getAnimation(name);

        // An unknown name only logs a test message and leaves the running animations unchanged.
        if (templateAnimation == null) {
            SolvirenDev.testMsg("Animation " + name + " not found", true);
            return;
        }

        RunningAnimation runningAnimation = new RunningAnimation(this, templateAnimation, speed);

        // Replacing an entry with the same name restarts that animation from time 0.
        this.getAnimations().put(name, runningAnimation);
    }

    @Override
    public boolean isPlaying(String name) {
        RunningAnimation running = this.getAnimations().get(name);
        // This only checks map presence, so an animation stopped by finish still counts as playing
        // until the next update removes it.
        return running != null;
    }

    @Override
    public void stop(String name) {
        this.getAnimations().remove(name);
    }

    @Override
    public void stopAll() {
        this.getAnimations().clear();
    }
}
