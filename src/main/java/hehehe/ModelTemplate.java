package hehehe;

import com.solviren.myfurniture.__animateddisplay__.aqua.model.animation.AnimationTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A model's definition shared by every spawned copy: its animations, keyed by name.
 */
public class ModelTemplate {

    private final Map<String, AnimationTemplate> animations = new HashMap<>();

    public ModelTemplate(List<AnimationTemplate> animations) {
        for (AnimationTemplate animation : animations) {
            // Names are the keys: a later animation with the same name replaces an earlier one.
            this.animations.put(animation.getName(), animation);
        }
    }

    /**
     * @return The animation with that name, or null if the model has none
     */
    public AnimationTemplate getAnimation(String name) {
        return animations.get(name);
    }
}
