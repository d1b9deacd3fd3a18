// Stand-in for the framework library (com.solviren.score.splugin.SPlugin): what the framework asks of a plug-in built on it.
package com.solviren.score.splugin;

import com.solviren.score.config.Config;
import com.solviren.score.sobject.SObject;

import org.bukkit.plugin.Plugin;

public interface SPlugin {

    String getNameDesign();

    String getNameDesignWithBrackets();

    /** Name of the objects the plug-in loads from files, e.g. "furniture". */
    String getObjectName();

    /** Middle part of the permission of an object: PLUGIN.<this>.<id>. */
    String getObjectNameForPermission(SObject sObject);

    Plugin getPlugin();

    String getShortName();

    String getNameWithBrackets();

    /** true: free edition. */
    boolean isLotOfWork();

    /** Most objects a free edition loads. */
    int getMaxSObjectsLimit();

    Config getPluginConfig();
}
