// Stand-in for the framework library (com.solviren.score.features.FeatureParentInterface): an object that holds
// features (an object loaded from a file, a group of features, an activator).
package com.solviren.score.features;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public interface FeatureParentInterface {

    List<FeatureInterface> getFeatures();

    /** Tells the user where a feature sits, e.g. "(Furniture: Chair)"; shown in load errors. */
    String getParentInfo();

    ConfigurationSection getConfigurationSection();

    File getFile();

    /** Hands the (edited) features of this copy to the object it was cloned from. */
    void reload();

    void openEditor(Player player);

    void openBackEditor(Player player);
}
