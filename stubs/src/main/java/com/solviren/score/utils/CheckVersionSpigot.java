// Stand-in for the framework library (com.solviren.score.utils.CheckVersionSpigot): the latest published version of a
// plug-in. No network here: the stand-in server's setting "latestVersion.<resource id>" answers, else null (failed lookup).
package com.solviren.score.utils;

import org.bukkit.standin.StandInServer;

public class CheckVersionSpigot {

    public static String getVersionOf(String resourceId) {
        return StandInServer.setting("latestVersion." + resourceId);
    }
}
