// Stand-in for the framework library (com.solviren.score.features.editor.FeatureEditorInterface): the editor GUI of a
// feature parent (one item per feature, put by the feature itself, and the buttons the subclass places).
package com.solviren.score.features.editor;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.menu.GUI;

public abstract class FeatureEditorInterface<T extends FeatureParentInterface> extends GUI {

    public FeatureEditorInterface(String name, int size) {
        super(name, size);
    }

    public abstract T getParent();
}
