// Stand-in for the framework library (com.solviren.score.features.FeatureInterface): a value of an object, loaded
// from and saved to a YAML section under its config key, copied with clone and shown in an editor GUI.
// T: the type getValue returns, Y: the type clone and initItemParentEditor return.
package com.solviren.score.features;

import com.solviren.score.menu.GUI;
import com.solviren.score.splugin.SPlugin;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public interface FeatureInterface<T, Y> {

    /** The config key. */
    String getName();

    T getValue();

    /** Loads from the section holding the key; returns the error messages (the default stays on error). */
    List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading);

    void save(ConfigurationSection config);

    Y clone(FeatureParentInterface newParent);

    Y initItemParentEditor(GUI gui, int slot);

    void updateItemParentEditor(GUI gui);

    default void initAndUpdateItemParentEditor(GUI gui, int slot) {
        initItemParentEditor(gui, slot);
        updateItemParentEditor(gui);
    }

    boolean isTheFeatureClickedParentEditor(String featureClicked);
}
