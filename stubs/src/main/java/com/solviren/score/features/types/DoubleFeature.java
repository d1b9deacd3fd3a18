// Stand-in for the framework library (com.solviren.score.features.types.DoubleFeature): an optional number.
package com.solviren.score.features.types;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;

import java.util.Optional;

public class DoubleFeature extends SimpleFeature<Optional<Double>, DoubleFeature> {

    public DoubleFeature(FeatureParentInterface parent, Optional<Double> defaultValue, FeatureSettingsSCore settings) {
        super(parent, defaultValue, settings);
    }

    @Override
    protected Optional<Double> read(Object raw) {
        return Optional.of(raw instanceof Number ? ((Number) raw).doubleValue() : Double.parseDouble(String.valueOf(raw).trim()));
    }

    @Override
    protected Object write(Optional<Double> value) {
        return value.orElse(null);
    }

    @Override
    protected DoubleFeature create(FeatureParentInterface newParent) {
        return new DoubleFeature(newParent, defaultValue, getFeatureSettings());
    }
}
