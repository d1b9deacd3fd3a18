// Stand-in for the framework library (com.solviren.score.features.types.list.ListExecutableItemsFeature): a list of
// ExecutableItem ids. The constructor's flag has no effect here.
package com.solviren.score.features.types.list;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class ListExecutableItemsFeature extends ListFeature<String, ListExecutableItemsFeature> {

    public ListExecutableItemsFeature(FeatureParentInterface parent, List<String> defaultValue, FeatureSettingsSCore settings, boolean flag) {
        super(parent, defaultValue, settings);
    }

    @Override
    protected String readElement(String element) {
        return element;
    }

    @Override
    protected ListExecutableItemsFeature create(FeatureParentInterface newParent) {
        return new ListExecutableItemsFeature(newParent, defaultValue, getFeatureSettings(), false);
    }

    /**
     * An empty list accepts any item. Otherwise the item must be one of the listed ExecutableItems; without the
     * ExecutableItems plug-in (absent here) no item is one, so nothing is valid.
     */
    public boolean isValid(ItemStack item) {
        return value.isEmpty();
    }
}
