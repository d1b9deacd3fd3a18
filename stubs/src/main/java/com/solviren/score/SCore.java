// Stand-in for the framework library (com.solviren.score.SCore): the framework's plug-in (plugins/SCore), enabled
// before the plug-ins built on it: the scheduler hook, the dependencies found, the server version.
package com.solviren.score;

import com.solviren.score.config.Config;
import com.solviren.score.scheduler.SchedulerHook;
import com.solviren.score.sobject.SObject;
import com.solviren.score.splugin.SPlugin;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class SCore extends JavaPlugin implements SPlugin {

    public static SCore plugin;
    public static SchedulerHook schedulerHook = new SchedulerHook();
    public static boolean hasPlaceholderAPI;
    public static boolean hasNBTAPI;

    @Override
    public void onEnable() {
        plugin = this;
        hasPlaceholderAPI = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null;
        hasNBTAPI = Bukkit.getPluginManager().getPlugin("NBTAPI") != null;
    }

    /** Minor version of the server, e.g. {21, 4} for "1.21.4-R0.1-SNAPSHOT". */
    private static int[] version() {
        String[] v = Bukkit.getBukkitVersion().split("-")[0].split("\\.");
        return new int[]{Integer.parseInt(v[1]), v.length > 2 ? Integer.parseInt(v[2]) : 0};
    }

    private static boolean atLeast(int minor, int patch) {
        int[] v = version();
        return v[0] > minor || (v[0] == minor && v[1] >= patch);
    }

    public static boolean is1v13Less() {
        return !atLeast(13, 0);
    }

    public static boolean is1v20v1Plus() {
        return atLeast(20, 1);
    }

    public static boolean is1v21v4Plus() {
        return atLeast(21, 4);
    }

    /** The stand-in server is a Paper server, not Folia. */
    public static boolean isFolia() {
        return false;
    }

    @Override
    public String getNameDesign() {
        return "&6SCore";
    }

    @Override
    public String getNameDesignWithBrackets() {
        return "&6[SCore]";
    }

    @Override
    public String getObjectName() {
        return "score";
    }

    @Override
    public String getObjectNameForPermission(SObject sObject) {
        return "score";
    }

    @Override
    public Plugin getPlugin() {
        return this;
    }

    @Override
    public String getShortName() {
        return "SC";
    }

    @Override
    public String getNameWithBrackets() {
        return "[SCore]";
    }

    @Override
    public boolean isLotOfWork() {
        return false;
    }

    @Override
    public int getMaxSObjectsLimit() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Config getPluginConfig() {
        return null;
    }
}
