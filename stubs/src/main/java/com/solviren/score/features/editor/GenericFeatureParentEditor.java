// Stand-in for the framework library (com.solviren.score.features.editor.GenericFeatureParentEditor): the editor of any
// feature parent: one item per feature of getFeatures() from slot 0, then on the last row back, reset and save.
package com.solviren.score.features.editor;

import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;

public class GenericFeatureParentEditor extends FeatureEditorInterface<FeatureParentInterface> {

    private final FeatureParentInterface parent;

    public GenericFeatureParentEditor(FeatureParentInterface parent) {
        super("&lEditor", Math.min(54, (parent.getFeatures().size() + 8) / 9 * 9 + 9));
        this.parent = parent;
        int i = 0;
        for (FeatureInterface feature : parent.getFeatures()) {
            if (i == getInventory().getSize() - 9) break;
            feature.initAndUpdateItemParentEditor(this, i++);
        }
        int last = getInventory().getSize() - 9;
        createItem(RED, 1, last, BACK, false, false);
        createItem(ORANGE, 1, last + 1, RESET, false, false, "", "&c&oClick here to reset");
        createItem(GREEN, 1, last + 8, SAVE, false, false, "", "&a&oClick here to save");
    }

    @Override
    public FeatureParentInterface getParent() {
        return parent;
    }
}
