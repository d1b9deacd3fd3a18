// Stand-in for the framework library (com.solviren.score.utils.logging.Utils): console messages with colour codes.
package com.solviren.score.utils.logging;

import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.strings.StringConverter;

import org.bukkit.Bukkit;

public class Utils {

    public static void sendConsoleMsg(String msg) {
        Bukkit.getConsoleSender().sendMessage(StringConverter.coloredString(msg));
    }

    public static void sendConsoleMsg(SPlugin plugin, String msg) {
        sendConsoleMsg(msg);
    }
}
