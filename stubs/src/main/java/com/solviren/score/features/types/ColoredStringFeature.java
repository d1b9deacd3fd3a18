// Stand-in for the framework library (com.solviren.score.features.types.ColoredStringFeature): an optional text kept
// as written (&-codes) and given coloured by getValue. The last constructor flag has no effect here.
package com.solviren.score.features.types;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.utils.strings.StringConverter;

import java.util.Optional;

public class ColoredStringFeature extends SimpleFeature<Optional<String>, ColoredStringFeature> {

    public ColoredStringFeature(FeatureParentInterface parent, Optional<String> defaultValue, FeatureSettingsSCore settings, boolean flag) {
        super(parent, defaultValue, settings);
    }

    @Override
    public Optional<String> getValue() {
        return value.map(StringConverter::coloredString);
    }

    @Override
    protected Optional<String> read(Object raw) {
        return Optional.of(UncoloredStringFeature.text(raw));
    }

    @Override
    protected Object write(Optional<String> value) {
        return value.orElse(null);
    }

    @Override
    protected ColoredStringFeature create(FeatureParentInterface newParent) {
        return new ColoredStringFeature(newParent, defaultValue, getFeatureSettings(), false);
    }
}
