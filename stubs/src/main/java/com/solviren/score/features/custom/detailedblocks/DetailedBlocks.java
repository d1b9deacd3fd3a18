// Stand-in for the framework library (com.solviren.score.features.custom.detailedblocks.DetailedBlocks): the block
// types an activator is limited to, under the key "detailedBlocks" (a list of material names).
package com.solviren.score.features.custom.detailedblocks;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.types.list.ListFeature;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class DetailedBlocks extends ListFeature<Material, DetailedBlocks> {

    public DetailedBlocks(FeatureParentInterface parent) {
        super(parent, new ArrayList<>(), FeatureSettingsSCore.detailedBlocks);
    }

    @Override
    protected Material readElement(String element) {
        Material m = Material.matchMaterial(element);
        if (m == null) throw new IllegalArgumentException(element);
        return m;
    }

    @Override
    protected String writeElement(Material element) {
        return element.name();
    }

    @Override
    protected DetailedBlocks create(FeatureParentInterface newParent) {
        return new DetailedBlocks(newParent);
    }

    public List<Material> getBlocks() {
        return value;
    }
}
