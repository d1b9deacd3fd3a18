// Stand-in for the framework library (com.solviren.score.features.custom.variables.update.group.VariableUpdateGroupFeature):
// the variable changes an activator makes, under the key "variableUpdates" (id -> {variableName, type, value}).
package com.solviren.score.features.custom.variables.update.group;

import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.features.custom.variables.update.variable.VariableUpdateFeature;
import com.solviren.score.features.editor.GenericFeatureParentEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class VariableUpdateGroupFeature extends FeatureWithHisOwnEditor<VariableUpdateGroupFeature, VariableUpdateGroupFeature, GenericFeatureParentEditor, GenericFeatureParentEditorManager> {

    private final Map<String, VariableUpdateFeature> variablesUpdates = new LinkedHashMap<>();

    public VariableUpdateGroupFeature(FeatureParentInterface parent) {
        super(parent, FeatureSettingsSCore.variableUpdates);
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        variablesUpdates.clear();
        if (config.isConfigurationSection(getName())) {
            ConfigurationSection section = config.getConfigurationSection(getName());
            for (String id : section.getKeys(false)) {
                VariableUpdateFeature update = new VariableUpdateFeature(this, id);
                errors.addAll(update.load(plugin, section, isPremiumLoading));
                variablesUpdates.put(id, update);
            }
        }
        return errors;
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        return new ArrayList<>(variablesUpdates.values());
    }

    @Override
    public VariableUpdateGroupFeature clone(FeatureParentInterface newParent) {
        VariableUpdateGroupFeature copy = new VariableUpdateGroupFeature(newParent);
        variablesUpdates.forEach((id, u) -> copy.variablesUpdates.put(id, u.clone(copy)));
        return copy;
    }

    public Map<String, VariableUpdateFeature> getVariablesUpdates() {
        return variablesUpdates;
    }
}
