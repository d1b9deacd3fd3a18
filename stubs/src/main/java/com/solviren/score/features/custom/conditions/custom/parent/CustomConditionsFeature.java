// Stand-in for the framework library (com.solviren.score.features.custom.conditions.custom.parent.CustomConditionsFeature):
// the custom conditions; kept plain here: they always pass (their config is kept as written).
package com.solviren.score.features.custom.conditions.custom.parent;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.types.PlainFeature;
import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.messages.SendMessage;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class CustomConditionsFeature extends PlainFeature<CustomConditionsFeature> {

    private final SPlugin plugin;

    public CustomConditionsFeature(FeatureParentInterface parent, FeatureSettingsSCore settings, SPlugin plugin) {
        super(parent, settings);
        this.plugin = plugin;
    }

    @Override
    protected CustomConditionsFeature create(FeatureParentInterface newParent) {
        return new CustomConditionsFeature(newParent, getFeatureSettings(), plugin);
    }

    public boolean verifConditions(Player player, Player target, SendMessage sm, Event event) {
        return true;
    }
}
