package hehehe;

/**
 * One bone of a spawned model, made from its bone template.
 */
public class ModelBone {

    private final BoneTemplate boneTemplate;

    public ModelBone(BoneTemplate boneTemplate) {
        // The template is set once and kept for the life of the bone.
        this.boneTemplate = boneTemplate;
    }

    public BoneTemplate getBoneTemplate() {
        return boneTemplate;
    }
}
