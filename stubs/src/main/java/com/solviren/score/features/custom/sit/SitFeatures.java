// Stand-in for the framework library (com.solviren.score.features.custom.sit.SitFeatures): whether a player can sit
// on the object, under the key "sitFeatures" {playerCanSit}.
package com.solviren.score.features.custom.sit;

import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.features.types.BooleanFeature;

import java.util.List;

public class SitFeatures extends FeatureWithHisOwnEditor<SitFeatures, SitFeatures, GenericFeatureParentEditor, GenericFeatureParentEditorManager> {

    private BooleanFeature playerCanSit;

    public SitFeatures(FeatureParentInterface parent) {
        super(parent, FeatureSettingsSCore.sitFeatures);
        this.playerCanSit = new BooleanFeature(this, false, FeatureSettingsSCore.playerCanSit, false);
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        return List.of(playerCanSit);
    }

    @Override
    public SitFeatures clone(FeatureParentInterface newParent) {
        SitFeatures copy = new SitFeatures(newParent);
        copy.playerCanSit = playerCanSit.clone(copy);
        return copy;
    }

    public BooleanFeature getPlayerCanSit() {
        return playerCanSit;
    }
}
