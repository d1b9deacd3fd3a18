// Stand-in for WorldEdit (com.sk89q.worldedit.bukkit.BukkitAdapter): turns Bukkit players and worlds into
// WorldEdit's.
package com.sk89q.worldedit.bukkit;

import org.bukkit.entity.Player;

public final class BukkitAdapter {

    private BukkitAdapter() {
    }

    public static BukkitPlayer adapt(Player player) {
        return new BukkitPlayer(player);
    }

    public static com.sk89q.worldedit.world.World adapt(org.bukkit.World world) {
        return new BukkitWorld(world);
    }
}
