// Stand-in for the framework library (com.solviren.score.features.custom.activators.group.ActivatorsFeature): the
// activators of an object under the key "activators" (activator id -> its section), built from a builder instance.
package com.solviren.score.features.custom.activators.group;

import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.features.custom.activators.activator.SActivator;
import com.solviren.score.features.editor.GenericFeatureParentEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public class ActivatorsFeature extends FeatureWithHisOwnEditor<ActivatorsFeature, ActivatorsFeature, GenericFeatureParentEditor, GenericFeatureParentEditorManager> {

    private final SActivator builderInstance;
    private LinkedHashMap<String, SActivator> activators = new LinkedHashMap<>();

    public ActivatorsFeature(FeatureParentInterface parent, SActivator builderInstance) {
        super(parent, FeatureSettingsSCore.activators);
        this.builderInstance = builderInstance;
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        activators = new LinkedHashMap<>();
        if (config.isConfigurationSection(getName())) {
            ConfigurationSection section = config.getConfigurationSection(getName());
            for (String id : section.getKeys(false)) {
                SActivator activator = builderInstance.getBuilderInstance(this, id);
                errors.addAll(activator.load(plugin, section, isPremiumLoading));
                activators.put(id, activator);
            }
        }
        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), null);
        ConfigurationSection section = config.createSection(getName());
        for (SActivator activator : activators.values()) activator.save(section);
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        return new ArrayList<>(activators.values());
    }

    @Override
    public ActivatorsFeature clone(FeatureParentInterface newParent) {
        ActivatorsFeature copy = new ActivatorsFeature(newParent, builderInstance);
        for (SActivator activator : activators.values())
            copy.activators.put(activator.getId(), (SActivator) activator.clone(copy));
        return copy;
    }

    public LinkedHashMap<String, SActivator> getActivators() {
        return activators;
    }
}
