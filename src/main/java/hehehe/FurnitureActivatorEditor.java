package hehehe;

import com.solviren.myfurniture.furniture.activators.FurnitureActivator;
import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.editor.FeatureEditorInterface;
import com.solviren.score.menu.GUI;
import com.solviren.score.utils.obfuscation.KeepMethod;

/**
 * Editor of a furniture activator: one item per feature its option keeps, then back, reset and
 * save.
 */
public class FurnitureActivatorEditor extends FeatureEditorInterface<FurnitureActivator> {

    public FurnitureActivator activator;

    public FurnitureActivatorEditor(FurnitureActivator activator) {
        // 36 slots: an activator has at most 21 features (slots 0 to 20), the buttons take the
        // bottom row.
        super("&lActivator Editor &8(" + activator.getId() + ")", 36);
        this.activator = activator;
        this.load();
    }

    @KeepMethod
    public void load() {
        int i = 0;
        for (FeatureInterface feature : activator.getFeatures()) {
            // Slots follow the order of getFeatures, so changing that order moves the items.
            feature.initAndUpdateItemParentEditor(this, i++);
        }

        // Slots 27, 28 and 35 are the first, second and last of the bottom row (27 to 35).
        createItem(RED, 1, 27, GUI.BACK, false, false);
        createItem(ORANGE, 1, 28, GUI.RESET, false, false, "", "&c&oClick here to reset");
        createItem(GREEN, 1, 35, GUI.SAVE, false, false, "", "&a&oClick here to save");
    }

    @Override
    @KeepMethod
    public FurnitureActivator getParent() {
        return this.activator;
    }
}
