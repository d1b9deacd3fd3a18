// Stand-in for the framework library (com.solviren.score.features.custom.loop.LoopFeatures): the settings of a loop
// option, under the key "loopFeatures"; loop activators are plain here, the settings are kept as written.
package com.solviren.score.features.custom.loop;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.types.PlainFeature;

public class LoopFeatures extends PlainFeature<LoopFeatures> {

    public LoopFeatures(FeatureParentInterface parent) {
        super(parent, FeatureSettingsSCore.loopFeatures);
    }

    @Override
    protected LoopFeatures create(FeatureParentInterface newParent) {
        return new LoopFeatures(newParent);
    }
}
