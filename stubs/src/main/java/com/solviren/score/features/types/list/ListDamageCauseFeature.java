// Stand-in for the framework library (com.solviren.score.features.types.list.ListDamageCauseFeature): a list of
// damage cause names. The constructor's flag has no effect here.
package com.solviren.score.features.types.list;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;

import java.util.List;

import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class ListDamageCauseFeature extends ListFeature<DamageCause, ListDamageCauseFeature> {

    public ListDamageCauseFeature(FeatureParentInterface parent, List<DamageCause> defaultValue, FeatureSettingsSCore settings, boolean flag) {
        super(parent, defaultValue, settings);
    }

    @Override
    protected DamageCause readElement(String element) {
        return DamageCause.valueOf(element.trim().toUpperCase());
    }

    @Override
    protected String writeElement(DamageCause element) {
        return element.name();
    }

    @Override
    protected ListDamageCauseFeature create(FeatureParentInterface newParent) {
        return new ListDamageCauseFeature(newParent, defaultValue, getFeatureSettings(), false);
    }

    /** An empty list accepts every cause; otherwise the cause must be listed. */
    public boolean verifCause(DamageCause cause) {
        return value.isEmpty() || value.contains(cause);
    }
}
