// Stand-in for the framework library (com.solviren.score.features.custom.variables.base.group.VariablesGroupFeature):
// the variable definitions of an object, under the key "variables" (id -> {variableName}).
package com.solviren.score.features.custom.variables.base.group;

import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.features.custom.variables.base.variable.VariableFeature;
import com.solviren.score.features.editor.GenericFeatureParentEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class VariablesGroupFeature extends FeatureWithHisOwnEditor<VariablesGroupFeature, VariablesGroupFeature, GenericFeatureParentEditor, GenericFeatureParentEditorManager> {

    private final Map<String, VariableFeature> variables = new LinkedHashMap<>();

    public VariablesGroupFeature(FeatureParentInterface parent) {
        super(parent, FeatureSettingsSCore.variables);
    }

    /** A group with no variable, for objects that have none. */
    public static VariablesGroupFeature buildNull() {
        return new VariablesGroupFeature(null);
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        variables.clear();
        if (config.isConfigurationSection(getName())) {
            ConfigurationSection section = config.getConfigurationSection(getName());
            for (String id : section.getKeys(false)) {
                VariableFeature variable = new VariableFeature(this, id);
                errors.addAll(variable.load(plugin, section, isPremiumLoading));
                variables.put(id, variable);
            }
        }
        return errors;
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        return new ArrayList<>(variables.values());
    }

    @Override
    public VariablesGroupFeature clone(FeatureParentInterface newParent) {
        VariablesGroupFeature copy = new VariablesGroupFeature(newParent);
        variables.forEach((id, v) -> copy.variables.put(id, v.clone(copy)));
        return copy;
    }
}
