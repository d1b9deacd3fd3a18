// Stand-in for the framework library (com.solviren.score.features.types.ColorIntegerFeature): an optional RGB colour
// as one whole number (decimal, or hexadecimal written #RRGGBB).
package com.solviren.score.features.types;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;

import java.util.Optional;

public class ColorIntegerFeature extends SimpleFeature<Optional<Integer>, ColorIntegerFeature> {

    public ColorIntegerFeature(FeatureParentInterface parent, Optional<Integer> defaultValue, FeatureSettingsSCore settings) {
        super(parent, defaultValue, settings);
    }

    @Override
    protected Optional<Integer> read(Object raw) {
        if (raw instanceof Integer) return Optional.of((Integer) raw);
        String s = String.valueOf(raw).trim();
        return Optional.of(s.startsWith("#") ? Integer.parseInt(s.substring(1), 16) : Integer.parseInt(s));
    }

    @Override
    protected Object write(Optional<Integer> value) {
        return value.orElse(null);
    }

    @Override
    protected ColorIntegerFeature create(FeatureParentInterface newParent) {
        return new ColorIntegerFeature(newParent, defaultValue, getFeatureSettings());
    }
}
