// Stand-in for the framework library (com.solviren.score.utils.safebreak.SafeBreak): protection check of other plug-ins
// before a player may break at a location. No protection plug-in runs here: always allowed.
package com.solviren.score.utils.safebreak;

import java.util.UUID;

import org.bukkit.Location;

public class SafeBreak {

    public static boolean verifSafeBreak(UUID playerUUID, Location location) {
        return true;
    }
}
