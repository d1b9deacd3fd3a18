// Stand-in for the framework library (com.solviren.score.api.executableitems.config.ExecutableItemInterface): an item
// of the framework's item plug-in (absent here), as the API gives it: built as an item, with activators and variables.
package com.solviren.score.api.executableitems.config;

import com.solviren.score.features.custom.activators.group.ActivatorsFeature;
import com.solviren.score.features.custom.variables.base.group.VariablesGroupFeature;
import com.solviren.score.sobject.SObjectBuildable;

public interface ExecutableItemInterface extends SObjectBuildable {

    ActivatorsFeature getActivators();

    VariablesGroupFeature getVariables();

    void setUsage(int usage);
}
