// Stand-in for the framework library (com.solviren.score.utils.safeopen.SafeOpen): protection check of other plug-ins
// before a player may open at a location. No protection plug-in runs here: always allowed.
package com.solviren.score.utils.safeopen;

import java.util.UUID;

import org.bukkit.Location;

public class SafeOpen {

    public static boolean verifSafeOpen(UUID playerUUID, Location location) {
        return true;
    }
}
