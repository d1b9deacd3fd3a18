// Stand-in for the framework library (com.solviren.score.features.types.UncoloredStringFeature): an optional text,
// kept as written (colour codes are not applied). The last constructor flag has no effect here.
package com.solviren.score.features.types;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;

import java.util.Collection;
import java.util.Optional;

import org.bukkit.configuration.ConfigurationSection;

public class UncoloredStringFeature extends SimpleFeature<Optional<String>, UncoloredStringFeature> {

    public UncoloredStringFeature(FeatureParentInterface parent, Optional<String> defaultValue, FeatureSettingsSCore settings, boolean flag) {
        super(parent, defaultValue, settings);
    }

    static String text(Object raw) {
        if (raw instanceof ConfigurationSection || raw instanceof Collection) throw new IllegalArgumentException();
        return String.valueOf(raw);
    }

    @Override
    protected Optional<String> read(Object raw) {
        return Optional.of(text(raw));
    }

    @Override
    protected Object write(Optional<String> value) {
        return value.orElse(null);
    }

    @Override
    protected UncoloredStringFeature create(FeatureParentInterface newParent) {
        return new UncoloredStringFeature(newParent, defaultValue, getFeatureSettings(), false);
    }
}
