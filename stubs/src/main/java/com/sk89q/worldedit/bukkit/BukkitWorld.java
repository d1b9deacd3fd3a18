// Stand-in for WorldEdit (com.sk89q.worldedit.bukkit.BukkitWorld): a Bukkit world seen by WorldEdit; equal when
// the names are.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;

public class BukkitWorld implements World {
    private final String name;

    public BukkitWorld(org.bukkit.World world) {
        this.name = world.getName();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof World && ((World) o).getName().equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
