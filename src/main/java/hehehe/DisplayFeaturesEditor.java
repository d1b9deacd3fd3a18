/*
 * Builds a 27-slot, three-row editor menu for one DisplayFeatures object. The constructor stores
 * the features and then calls load. load asks each of eleven features to place its own editing
 * item, using slot indices 0 to 10 in call order. It then adds back, reset and save buttons in the
 * bottom row.
 */
package hehehe;

import com.solviren.score.features.editor.FeatureEditorInterface;
import com.solviren.score.menu.GUI;
import com.solviren.score.utils.obfuscation.KeepMethod;

public class DisplayFeaturesEditor extends FeatureEditorInterface<DisplayFeatures> {

    public DisplayFeatures features;

    public DisplayFeaturesEditor(DisplayFeatures containerFeatures) {
        super("&lDisplay features Editor", 27);
        this.features = containerFeatures;
        // load reads this.features, so it must run only after the field has been assigned.
        this.load();
    }

    @KeepMethod
    public void load() {
        // Each call takes the current slot and then increments it, so reordering these lines also
        // reorders the menu items.
        int i = 0;
        features.getItemModel().initAndUpdateItemParentEditor(this, i++);
        features.getScale().initAndUpdateItemParentEditor(this, i++);
        features.getAligned().initAndUpdateItemParentEditor(this, i++);
        features.getCustomPitch().initAndUpdateItemParentEditor(this, i++);
        features.getCustomY().initAndUpdateItemParentEditor(this, i++);
        features.getGlow().initAndUpdateItemParentEditor(this, i++);
        features.getGlowColor().initAndUpdateItemParentEditor(this, i++);
        features.getClickToBreak().initAndUpdateItemParentEditor(this, i++);
        features.getBlockLight().initAndUpdateItemParentEditor(this, i++);
        features.getSkyLight().initAndUpdateItemParentEditor(this, i++);
        features.getViewRange().initAndUpdateItemParentEditor(this, i++);


        // Slots 18, 19 and 26 lie in the third row, clear of the feature items in slots 0 to 10.
        createItem(RED, 1, 18, GUI.BACK, false, false);
        createItem(ORANGE, 1, 19, GUI.RESET, false, false, "", "&c&oClick here to reset");
        createItem(GREEN, 1, 26, GUI.SAVE, false, false, "", "&a&oClick here to save");
    }

    @Override
    @KeepMethod
    public DisplayFeatures getParent() {
        return this.features;
    }


}
