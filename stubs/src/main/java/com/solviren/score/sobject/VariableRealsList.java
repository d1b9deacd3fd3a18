// Stand-in for the framework library (the list InternalData.getVariableRealsList() gives): the live variables of one
// item or placed object (VariableReal: a variable with its value in the InternalData's map), one per variable the object
// holds. Building it with custom values sets them (and the owner) on its InternalData; the item variant also writes that
// data into the item.
package com.solviren.score.sobject;

import com.solviren.score.features.custom.variables.base.variable.VariableFeature;
import com.solviren.score.features.custom.variables.real.VariableReal;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public class VariableRealsList extends ArrayList<VariableReal> {

    private final transient InternalData internalData;

    public VariableRealsList(InternalData internalData) {
        this.internalData = internalData;
    }

    public InternalData getInternalData() {
        return internalData;
    }

    /** One VariableReal per variable of the InternalData's map. */
    public void refresh() {
        clear();
        for (String name : internalData.getVariables().keySet())
            add(new VariableReal(new VariableFeature(null, name), internalData.getVariables()));
    }

    public void buildWithCustomValues(Map<String, String> values, ItemStack item, UUID owner) {
        buildWithCustomValues(values, (ConfigurationSection) null, owner);
        internalData.saveInItem(item);
    }

    public void buildWithCustomValues(Map<String, String> values, ConfigurationSection variablesConfig, UUID owner) {
        if (values != internalData.getVariables()) internalData.setVariables(values);
        internalData.setOwnerUUID(owner);
        refresh();
    }
}
