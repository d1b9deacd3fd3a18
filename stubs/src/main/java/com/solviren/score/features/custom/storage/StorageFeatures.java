// Stand-in for the framework library (com.solviren.score.features.custom.storage.StorageFeatures): whether the object
// has a storage inventory and its title, under the key "storageFeatures" {enable, title}.
package com.solviren.score.features.custom.storage;

import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.features.types.BooleanFeature;
import com.solviren.score.features.types.UncoloredStringFeature;

import java.util.List;
import java.util.Optional;

public class StorageFeatures extends FeatureWithHisOwnEditor<StorageFeatures, StorageFeatures, GenericFeatureParentEditor, GenericFeatureParentEditorManager> {

    private BooleanFeature enable;
    private UncoloredStringFeature title;

    public StorageFeatures(FeatureParentInterface parent) {
        super(parent, FeatureSettingsSCore.storageFeatures);
        this.enable = new BooleanFeature(this, false, FeatureSettingsSCore.enable, false);
        this.title = new UncoloredStringFeature(this, Optional.of("&8Storage"), FeatureSettingsSCore.title, false);
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        return List.of(enable, title);
    }

    @Override
    public StorageFeatures clone(FeatureParentInterface newParent) {
        StorageFeatures copy = new StorageFeatures(newParent);
        copy.enable = enable.clone(copy);
        copy.title = title.clone(copy);
        return copy;
    }

    public BooleanFeature getEnable() {
        return enable;
    }

    public UncoloredStringFeature getTitle() {
        return title;
    }
}
