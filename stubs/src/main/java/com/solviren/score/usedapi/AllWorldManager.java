// Stand-in for the framework library (com.solviren.score.usedapi.AllWorldManager): the worlds of the server by name.
package com.solviren.score.usedapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class AllWorldManager {

    public static List<String> getWorlds() {
        List<String> names = new ArrayList<>();
        for (World w : Bukkit.getWorlds()) names.add(w.getName());
        return names;
    }

    public static Optional<World> getWorld(String name) {
        return Optional.ofNullable(Bukkit.getWorld(name));
    }
}
