// Stand-in for the framework library (com.solviren.score.features.types.DropTypeFeature): where a broken object's
// item goes (a DropType name).
package com.solviren.score.features.types;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.utils.DropType;

import java.util.Optional;

public class DropTypeFeature extends SimpleFeature<Optional<DropType>, DropTypeFeature> {

    public DropTypeFeature(FeatureParentInterface parent, Optional<DropType> defaultValue, FeatureSettingsSCore settings) {
        super(parent, defaultValue, settings);
    }

    @Override
    protected Optional<DropType> read(Object raw) {
        return Optional.of(DropType.valueOf(UncoloredStringFeature.text(raw).trim().toUpperCase()));
    }

    @Override
    protected Object write(Optional<DropType> value) {
        return value.map(DropType::name).orElse(null);
    }

    @Override
    protected DropTypeFeature create(FeatureParentInterface newParent) {
        return new DropTypeFeature(newParent, defaultValue, getFeatureSettings());
    }
}
