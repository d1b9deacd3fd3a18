// Stand-in for WorldEdit's Bukkit plug-in (com.sk89q.worldedit.bukkit.WorldEditPlugin): the commands //pos1 and
// //pos2 (labels "/pos1", "/pos2") set the corners of the player's cuboid selection to the block the player is in.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        for (int i = 0; i < 2; i++) {
            int index = i;
            getCommand("/pos" + (i + 1)).setExecutor((sender, command, label, args) -> {
                if (!(sender instanceof Player player)) {
                    sender.sendMessage("This command must be used by a player.");
                    return true;
                }
                Location loc = player.getLocation();
                BlockVector3 pos = BlockVector3.at(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
                World world = BukkitAdapter.adapt(player.getWorld());
                LocalSession session = WorldEdit.getInstance().getSessionManager().get(BukkitAdapter.adapt(player));
                session.setPosition(index, world, pos);
                String volume;
                try {
                    volume = " (" + session.getSelection(world).getVolume() + ").";
                } catch (com.sk89q.worldedit.IncompleteRegionException e) {
                    volume = ".";
                }
                player.sendMessage((index == 0 ? "First" : "Second") + " position set to " + pos + volume);
                return true;
            });
        }
    }

    @Override
    public void onDisable() {
        WorldEdit.getInstance().getSessionManager().clear();
    }
}
