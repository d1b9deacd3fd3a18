// Stand-in for the framework library (com.solviren.score.features.FeatureAbstract): the base of every feature: its
// parent, its settings (config key, editor name/description/material).
package com.solviren.score.features;

import com.solviren.score.menu.GUI;

import org.bukkit.Material;

public abstract class FeatureAbstract<T, Y> implements FeatureInterface<T, Y> {

    private final FeatureParentInterface parent;
    private final FeatureSettingsSCore featureSettings;

    public FeatureAbstract(FeatureParentInterface parent, FeatureSettingsSCore featureSettings) {
        this.parent = parent;
        this.featureSettings = featureSettings;
    }

    public FeatureParentInterface getParent() {
        return parent;
    }

    public FeatureSettingsSCore getFeatureSettings() {
        return featureSettings;
    }

    @Override
    public String getName() {
        return featureSettings.name();
    }

    public String getEditorName() {
        return featureSettings.getEditorName();
    }

    public String[] getEditorDescription() {
        return featureSettings.getEditorDescription();
    }

    public Material getEditorMaterial() {
        return featureSettings.getEditorMaterial();
    }

    /** "(Furniture: Chair)" style info of the parent, for error messages. */
    public String getParentInfoSafe() {
        return parent == null ? "" : String.valueOf(parent.getParentInfo());
    }

    @Override
    public void updateItemParentEditor(GUI gui) {
    }

    @Override
    public boolean isTheFeatureClickedParentEditor(String featureClicked) {
        return featureClicked.contains(getEditorName());
    }
}
