// Stand-in for the framework library (com.solviren.score.features.types.MaterialFeature): an optional material.
package com.solviren.score.features.types;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;

import java.util.Optional;

import org.bukkit.Material;

public class MaterialFeature extends SimpleFeature<Optional<Material>, MaterialFeature> {

    public MaterialFeature(FeatureParentInterface parent, Optional<Material> defaultValue, FeatureSettingsSCore settings) {
        super(parent, defaultValue, settings);
    }

    @Override
    protected Optional<Material> read(Object raw) {
        Material m = Material.matchMaterial(UncoloredStringFeature.text(raw));
        if (m == null) throw new IllegalArgumentException();
        return Optional.of(m);
    }

    @Override
    protected Object write(Optional<Material> value) {
        return value.map(Material::name).orElse(null);
    }

    @Override
    protected MaterialFeature create(FeatureParentInterface newParent) {
        return new MaterialFeature(newParent, defaultValue, getFeatureSettings());
    }
}
