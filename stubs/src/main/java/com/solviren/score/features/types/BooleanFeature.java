// Stand-in for the framework library (com.solviren.score.features.types.BooleanFeature): a true/false value.
// The last constructor flag has no effect here.
package com.solviren.score.features.types;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.utils.placeholders.StringPlaceholder;

import org.bukkit.entity.Player;

public class BooleanFeature extends SimpleFeature<Boolean, BooleanFeature> {

    public BooleanFeature(FeatureParentInterface parent, boolean defaultValue, FeatureSettingsSCore settings, boolean flag) {
        super(parent, defaultValue, settings);
    }

    @Override
    protected Boolean read(Object raw) {
        if (raw instanceof Boolean) return (Boolean) raw;
        String s = String.valueOf(raw).trim();
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) return Boolean.parseBoolean(s);
        throw new IllegalArgumentException(s);
    }

    @Override
    protected Object write(Boolean value) {
        return value;
    }

    @Override
    protected BooleanFeature create(FeatureParentInterface newParent) {
        return new BooleanFeature(newParent, defaultValue, getFeatureSettings(), false);
    }

    /** The value for this player and these placeholders (the value here is a plain true/false). */
    public boolean getValue(Player player, StringPlaceholder sp) {
        return value;
    }
}
