// Stand-in for the framework library (com.solviren.score.features.custom.required.parent.RequiredGroup): what a
// player must have (and gives) to run an activator, under the key "requiredGroup"; kept plain here: always there,
// nothing taken.
package com.solviren.score.features.custom.required.parent;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.types.PlainFeature;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class RequiredGroup extends PlainFeature<RequiredGroup> {

    public RequiredGroup(FeatureParentInterface parent) {
        super(parent, FeatureSettingsSCore.requiredGroup);
    }

    @Override
    protected RequiredGroup create(FeatureParentInterface newParent) {
        return new RequiredGroup(newParent);
    }

    public boolean verify(Player player, Event event) {
        return true;
    }

    public void take(Player player) {
    }
}
