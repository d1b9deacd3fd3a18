/*
 * Pairs a bone rotation, given as an EulerAngle in radians, with the interpolation used for the
 * segment that follows it.
 */
package hehehe;

import com.solviren.myfurniture.__animateddisplay__.aqua.model.animation.InterpolationType;
import com.solviren.myfurniture.__animateddisplay__.aqua.model.animation.Keyframe;

import org.bukkit.util.EulerAngle;

/**
 * Rotation keyframe of a bone (radians).
 */
public class EulerKeyframe extends Keyframe {

    private final EulerAngle value;

    public EulerKeyframe(InterpolationType interpolation, EulerAngle value) {
        super(interpolation);
        this.value = value;
    }

    public EulerAngle getValue() {
        return value;
    }
}
