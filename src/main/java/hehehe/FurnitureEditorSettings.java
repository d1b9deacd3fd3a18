package hehehe;

import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.editor.FeatureEditorInterface;
import com.solviren.score.menu.GUI;
import com.solviren.score.utils.obfuscation.KeepMethod;

/**
 * Editor of a furniture: one item per feature of the furniture, then back, reset and save.
 */
public class FurnitureEditorSettings extends FeatureEditorInterface<Furniture> {

    public Furniture furniture;

    public FurnitureEditorSettings(Furniture furniture) {
        // 27 slots: the eleven features of a furniture take slots 0 to 10, the buttons the bottom
        // row.
        super("&lFurniture Editor &8(" + furniture.getId() + ")", 27);
        this.furniture = furniture;
        // load runs after furniture is set, because it reads that furniture's features.
        this.load();
    }

    @KeepMethod
    public void load() {
        int i = 0;
        // Features take slots in their list order from 0. Slot 18 and above belong to the buttons.
        for (FeatureInterface feature : furniture.getFeatures()) {
            feature.initAndUpdateItemParentEditor(this, i++);
        }

        // Back, reset and save sit on the bottom row, in slots 18, 19 and 26.
        createItem(RED, 1, 18, GUI.BACK, false, false);
        createItem(ORANGE, 1, 19, GUI.RESET, false, false, "", "&c&oClick here to reset");
        createItem(GREEN, 1, 26, GUI.SAVE, false, false, "", "&a&oClick here to save");
    }

    @Override
    @KeepMethod
    public Furniture getParent() {
        return this.furniture;
    }
}
