// Stand-in for bStats' MetricsLite (bundled by the plug-in in its own package com.solviren.myfurniture): the real
// class sends anonymous usage data to the bStats server, which can't be reached here, so this one sends nothing.
package com.solviren.myfurniture;

import org.bukkit.plugin.Plugin;

public class MetricsLite {

    public MetricsLite(Plugin plugin, int pluginId) {
    }
}
