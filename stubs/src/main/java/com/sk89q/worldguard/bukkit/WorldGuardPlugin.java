// Stand-in for WorldGuard's Bukkit plug-in (com.sk89q.worldguard.bukkit.WorldGuardPlugin): the command
// `rg define ID` makes a cuboid region of the player's WorldEdit selection in the player's world.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        getCommand("rg").setExecutor((sender, command, label, args) -> {
            // Exactly two arguments are accepted; WorldGuard's define also takes owners and flags
            // such as -g.
            if (args.length != 2 || !args[0].equalsIgnoreCase("define")) {
                sender.sendMessage("Usage: /rg define <id>");
                return true;
            }
            // No permission is checked, unlike WorldGuard, which requires
            // worldguard.region.define.
            if (!(sender instanceof Player player)) {
                sender.sendMessage("A player is expected.");
                return true;
            }
            if (!args[1].matches("[A-Za-z0-9_,'\\-+/]+")) {
                sender.sendMessage("The region name of '" + args[1] + "' contains characters that are not allowed.");
                return true;
            }
            World world = BukkitAdapter.adapt(player.getWorld());
            Region selection;
            try {
                selection = WorldEdit.getInstance().getSessionManager().get(BukkitAdapter.adapt(player)).getSelection(world);
            } catch (IncompleteRegionException e) {
                sender.sendMessage("Please select an area first. Use WorldEdit to make a selection!");
                return true;
            }
            RegionManager manager = WorldGuard.getInstance().getPlatform().getRegionContainer().get(world);
            if (manager.hasRegion(args[1])) {
                sender.sendMessage("That region name is already in use. Please pick a different name.");
                return true;
            }
            manager.addRegion(new ProtectedCuboidRegion(args[1], selection.getMinimumPoint(), selection.getMaximumPoint()));
            sender.sendMessage("A new region has been made named '" + args[1].toLowerCase() + "'.");
            return true;
        });
    }

    @Override
    public void onDisable() {
        // WorldGuard saves regions to disk; here they are dropped.
        WorldGuard.getInstance().getPlatform().getRegionContainer().unload();
    }
}
