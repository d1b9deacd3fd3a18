// Stand-in for the framework library (com.solviren.score.features.custom.variables.base.variable.VariableFeature): the
// definition of a variable, under its id {variableName}.
package com.solviren.score.features.custom.variables.base.variable;

import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.features.types.UncoloredStringFeature;

import java.util.List;
import java.util.Optional;

public class VariableFeature extends FeatureWithHisOwnEditor<VariableFeature, VariableFeature, GenericFeatureParentEditor, GenericFeatureParentEditorManager> {

    private final String id;
    private UncoloredStringFeature variableName;

    public VariableFeature(FeatureParentInterface parent, String id) {
        super(parent, FeatureSettingsSCore.variables);
        this.id = id;
        this.variableName = new UncoloredStringFeature(this, Optional.of(id), FeatureSettingsSCore.variableName, false);
    }

    @Override
    public String getName() {
        return id;
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        return List.of(variableName);
    }

    @Override
    public VariableFeature clone(FeatureParentInterface newParent) {
        VariableFeature copy = new VariableFeature(newParent, id);
        copy.variableName = variableName.clone(copy);
        return copy;
    }

    public UncoloredStringFeature getVariableName() {
        return variableName;
    }
}
