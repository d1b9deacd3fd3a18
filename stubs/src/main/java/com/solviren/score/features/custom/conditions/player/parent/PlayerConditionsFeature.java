// Stand-in for the framework library (com.solviren.score.features.custom.conditions.player.parent.PlayerConditionsFeature):
// the conditions on the player; kept plain here: they always pass (their config is kept as written).
package com.solviren.score.features.custom.conditions.player.parent;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.types.PlainFeature;
import com.solviren.score.utils.messages.SendMessage;

import java.util.Optional;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerConditionsFeature extends PlainFeature<PlayerConditionsFeature> {

    public PlayerConditionsFeature(FeatureParentInterface parent, FeatureSettingsSCore settings) {
        super(parent, settings);
    }

    @Override
    protected PlayerConditionsFeature create(FeatureParentInterface newParent) {
        return new PlayerConditionsFeature(newParent, getFeatureSettings());
    }

    public boolean verifConditions(Player player, Optional<Player> playerOpt, SendMessage sm, Event event) {
        return true;
    }
}
