// Stand-in for the framework library (com.solviren.score.features.custom.conditions.placeholders.group.PlaceholderConditionGroupFeature):
// the placeholder conditions, under the key "placeholderConditions"; kept plain here: they always pass.
package com.solviren.score.features.custom.conditions.placeholders.group;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.types.PlainFeature;
import com.solviren.score.utils.placeholders.StringPlaceholder;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlaceholderConditionGroupFeature extends PlainFeature<PlaceholderConditionGroupFeature> {

    public PlaceholderConditionGroupFeature(FeatureParentInterface parent) {
        super(parent, FeatureSettingsSCore.placeholderConditions);
    }

    @Override
    protected PlaceholderConditionGroupFeature create(FeatureParentInterface newParent) {
        return new PlaceholderConditionGroupFeature(newParent);
    }

    public boolean verify(Player owner, Player player, StringPlaceholder sp, Event event) {
        return true;
    }
}
