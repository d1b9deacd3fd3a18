// Stand-in for the framework library (com.solviren.score.features.types.list.ListUncoloredStringFeature): a list of
// texts kept as written. The constructor's flag and last argument have no effect here.
package com.solviren.score.features.types.list;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;

import java.util.List;
import java.util.Optional;

public class ListUncoloredStringFeature extends ListFeature<String, ListUncoloredStringFeature> {

    public ListUncoloredStringFeature(FeatureParentInterface parent, List<String> defaultValue, FeatureSettingsSCore settings, boolean flag, Optional<?> extra) {
        super(parent, defaultValue, settings);
    }

    @Override
    protected String readElement(String element) {
        return element;
    }

    @Override
    protected ListUncoloredStringFeature create(FeatureParentInterface newParent) {
        return new ListUncoloredStringFeature(newParent, defaultValue, getFeatureSettings(), false, Optional.empty());
    }
}
