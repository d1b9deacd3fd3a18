/*
 * Keyframe that carries a position vector next to the interpolation type kept by the base
 * Keyframe.
 */
package hehehe;

import com.solviren.myfurniture.__animateddisplay__.aqua.model.animation.InterpolationType;
import com.solviren.myfurniture.__animateddisplay__.aqua.model.animation.Keyframe;

import org.bukkit.util.Vector;

/**
 * Position keyframe of a bone.
 */
public class VectorKeyframe extends Keyframe {

    private final Vector value;

    public VectorKeyframe(InterpolationType interpolation, Vector value) {
        super(interpolation);
        this.value = value;
    }

    /**
     * Returns the stored vector itself, so changing it changes the keyframe.
     */
    public Vector getValue() {
        return value;
    }
}
