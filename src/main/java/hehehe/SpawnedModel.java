package hehehe;

/**
 * One copy of a model in the world, made from its template.
 */
public class SpawnedModel {

    private final ModelTemplate modelTemplate;

    public SpawnedModel(ModelTemplate modelTemplate) {
        // The given template is stored as it is, so every copy spawned from it shares that one
        // template.
        this.modelTemplate = modelTemplate;
    }

    public ModelTemplate getModelTemplate() {
        return modelTemplate;
    }
}
