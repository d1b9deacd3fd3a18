// Stand-in for the framework library (com.solviren.score.features.custom.variables.update.variable.VariableUpdateFeature):
// one change of a variable, under its id {variableName, type: SET|MODIFICATION, value}.
package com.solviren.score.features.custom.variables.update.variable;

import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.features.types.UncoloredStringFeature;
import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.emums.VariableUpdateType;

import java.util.List;
import java.util.Optional;

import org.bukkit.configuration.ConfigurationSection;

public class VariableUpdateFeature extends FeatureWithHisOwnEditor<VariableUpdateFeature, VariableUpdateFeature, GenericFeatureParentEditor, GenericFeatureParentEditorManager> {

    private final String id;
    private UncoloredStringFeature variableName;
    private UncoloredStringFeature type;
    private UncoloredStringFeature value;

    public VariableUpdateFeature(FeatureParentInterface parent, String id) {
        super(parent, FeatureSettingsSCore.variableUpdates);
        this.id = id;
        this.variableName = new UncoloredStringFeature(this, Optional.of(id), FeatureSettingsSCore.variableName, false);
        this.type = new UncoloredStringFeature(this, Optional.of(VariableUpdateType.SET.name()), FeatureSettingsSCore.type, false);
        this.value = new UncoloredStringFeature(this, Optional.of(""), FeatureSettingsSCore.value, false);
    }

    @Override
    public String getName() {
        return id;
    }

    public String getId() {
        return id;
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = super.load(plugin, config, isPremiumLoading);
        try {
            VariableUpdateType.valueOf(type.getValue().get().toUpperCase());
        } catch (IllegalArgumentException e) {
            errors.add("&cERROR, Invalid type of the variable update &e" + id + "&c: &e" + type.getValue().get() + " &7&o" + getParentInfoSafe());
            type.setValue(Optional.of(VariableUpdateType.SET.name()));
        }
        return errors;
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        return List.of(variableName, type, value);
    }

    @Override
    public VariableUpdateFeature clone(FeatureParentInterface newParent) {
        VariableUpdateFeature copy = new VariableUpdateFeature(newParent, id);
        copy.variableName = variableName.clone(copy);
        copy.type = type.clone(copy);
        copy.value = value.clone(copy);
        return copy;
    }

    public UncoloredStringFeature getVariableName() {
        return variableName;
    }

    public VariableUpdateType getType() {
        return VariableUpdateType.valueOf(type.getValue().get().toUpperCase());
    }

    public String getUpdateValue() {
        return value.getValue().orElse("");
    }
}
