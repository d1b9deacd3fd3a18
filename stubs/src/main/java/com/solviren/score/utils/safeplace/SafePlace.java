// Stand-in for the framework library (com.solviren.score.utils.safeplace.SafePlace): protection check of other plug-ins
// before a player may place at a location. No protection plug-in runs here: always allowed.
package com.solviren.score.utils.safeplace;

import java.util.UUID;

import org.bukkit.Location;

public class SafePlace {

    public static boolean verifSafePlace(UUID playerUUID, Location location) {
        return true;
    }
}
