// Stand-in for the framework library (com.solviren.score.features.custom.activators.activator.SActivator): an
// activator: an id (its config key), an option (trigger) and sub-features; run does what it is made for.
// A: the activator's own class, E/M: its editor and editor manager.
package com.solviren.score.features.custom.activators.activator;

import com.solviren.score.features.FeatureAbstract;
import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.sobject.sactivator.EventInfo;
import com.solviren.score.sobject.sactivator.SOption;
import com.solviren.score.splugin.SPlugin;

import java.util.List;

public abstract class SActivator<A, E, M> extends FeatureWithHisOwnEditor<A, A, E, M> {

    private final SPlugin sPlugin;
    private final String id;

    public SActivator(SPlugin sPlugin, FeatureParentInterface parent, String id) {
        super(parent, FeatureSettingsSCore.activator);
        this.sPlugin = sPlugin;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The config key of an activator is its id. */
    @Override
    public String getName() {
        return id;
    }

    public SPlugin getSPlugin() {
        return sPlugin;
    }

    /** The id of the object (item, furniture...) holding this activator. */
    public abstract String getParentObjectId();

    public abstract SOption getOption();

    /** Runs the activator on the object it is triggered for (e.g. a placed furniture). */
    public abstract void run(Object object, EventInfo eventInfo);

    public abstract List<String> getMenuDescription();

    /** A new activator of the same class: how a group builds the activators it reads. */
    public abstract SActivator getBuilderInstance(FeatureParentInterface parent, String id);

    public abstract void reset();

    /** The sub-feature with these settings, or null. */
    public FeatureInterface getFeature(FeatureSettingsSCore settings) {
        for (FeatureInterface f : getFeatures())
            if (f instanceof FeatureAbstract && ((FeatureAbstract) f).getFeatureSettings() == settings)
                return f;
        return null;
    }
}
