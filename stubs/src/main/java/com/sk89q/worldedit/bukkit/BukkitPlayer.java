// Stand-in for WorldEdit (com.sk89q.worldedit.bukkit.BukkitPlayer): a Bukkit player seen by WorldEdit.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.session.SessionOwner;
import org.bukkit.entity.Player;

import java.util.UUID;

public class BukkitPlayer implements SessionOwner {
    private final Player player;

    public BukkitPlayer(Player player) {
        this.player = player;
    }

    @Override
    public UUID getUniqueId() {
        return player.getUniqueId();
    }
}
