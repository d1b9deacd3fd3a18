// Stand-in for the framework library (com.solviren.score.features.custom.conditions.world.parent.WorldConditionsFeature):
// the conditions on the world; kept plain here: they always pass (their config is kept as written).
package com.solviren.score.features.custom.conditions.world.parent;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.types.PlainFeature;
import com.solviren.score.utils.messages.SendMessage;

import java.util.Optional;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class WorldConditionsFeature extends PlainFeature<WorldConditionsFeature> {

    public WorldConditionsFeature(FeatureParentInterface parent, FeatureSettingsSCore settings) {
        super(parent, settings);
    }

    @Override
    protected WorldConditionsFeature create(FeatureParentInterface newParent) {
        return new WorldConditionsFeature(newParent, getFeatureSettings());
    }

    public boolean verifConditions(World world, Optional<Player> playerOpt, SendMessage sm, Event event) {
        return true;
    }
}
