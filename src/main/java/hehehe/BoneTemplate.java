package hehehe;

/**
 * A bone of a model template; animations find its keyframes by its name.
 */
public class BoneTemplate {

    private final String name;

    /**
     * The name must match the key of a KeyframeTrack in AnimationTemplate for the bone to move.
     */
    public BoneTemplate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
