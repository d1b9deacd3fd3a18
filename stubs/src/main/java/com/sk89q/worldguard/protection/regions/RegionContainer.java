// Stand-in for WorldGuard (com.sk89q.worldguard.protection.regions.RegionContainer): one region manager per world,
// kept in memory while the server runs.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RegionContainer {
    private final Map<String, RegionManager> managers = new ConcurrentHashMap<>();

    public RegionManager get(World world) {
        return managers.computeIfAbsent(world.getName(), name -> new RegionManager());
    }

    public void unload() {
        // Regions are dropped unsaved here. WorldGuard saves them before unloading.
        managers.clear();
    }
}
