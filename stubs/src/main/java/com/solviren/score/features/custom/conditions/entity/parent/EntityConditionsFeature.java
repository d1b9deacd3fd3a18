// Stand-in for the framework library (com.solviren.score.features.custom.conditions.entity.parent.EntityConditionsFeature):
// the conditions on the entity; kept plain here: they always pass (their config is kept as written).
package com.solviren.score.features.custom.conditions.entity.parent;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.types.PlainFeature;
import com.solviren.score.utils.messages.SendMessage;

import java.util.Optional;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityConditionsFeature extends PlainFeature<EntityConditionsFeature> {

    public EntityConditionsFeature(FeatureParentInterface parent, FeatureSettingsSCore settings) {
        super(parent, settings);
    }

    @Override
    protected EntityConditionsFeature create(FeatureParentInterface newParent) {
        return new EntityConditionsFeature(newParent, getFeatureSettings());
    }

    public boolean verifConditions(Entity entity, Optional<Player> playerOpt, SendMessage sm, Event event) {
        return true;
    }
}
