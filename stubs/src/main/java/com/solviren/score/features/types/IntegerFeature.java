// Stand-in for the framework library (com.solviren.score.features.types.IntegerFeature): an optional whole number.
package com.solviren.score.features.types;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;

import java.util.Optional;

public class IntegerFeature extends SimpleFeature<Optional<Integer>, IntegerFeature> {

    public IntegerFeature(FeatureParentInterface parent, Optional<Integer> defaultValue, FeatureSettingsSCore settings) {
        super(parent, defaultValue, settings);
    }

    @Override
    protected Optional<Integer> read(Object raw) {
        return Optional.of(raw instanceof Integer ? (Integer) raw : Integer.valueOf(String.valueOf(raw).trim()));
    }

    @Override
    protected Object write(Optional<Integer> value) {
        return value.orElse(null);
    }

    @Override
    protected IntegerFeature create(FeatureParentInterface newParent) {
        return new IntegerFeature(newParent, defaultValue, getFeatureSettings());
    }
}
