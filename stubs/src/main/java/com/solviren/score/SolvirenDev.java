// Stand-in for the framework library (com.solviren.score.SolvirenDev): developer trace messages, printed only in dev mode.
package com.solviren.score;

import com.solviren.score.utils.logging.Utils;

public class SolvirenDev {

    /** Dev mode is off: the plug-in's trace lines stay silent. */
    public static boolean devMode = false;

    public static void testMsg(String msg, boolean show) {
        if (show && devMode) Utils.sendConsoleMsg("&8[DEV] &7" + msg);
    }
}
