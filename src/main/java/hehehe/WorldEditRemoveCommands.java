package hehehe;

import com.sk89q.worldedit.regions.Region;
import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;

import java.util.Optional;

import org.bukkit.entity.Player;

/**
 * /mf we-remove [true|false]: removes every furniture placed in the player's WorldEdit selection.
 * With true each one is broken as by the server (no player, so its item falls on the ground where
 * the furniture stood); otherwise it is only removed.
 */
public class WorldEditRemoveCommands {

    public static void remove(Player player, String[] args) {
        Optional<Region> regionOpt = WorldEditCommands.getSelection(player);
        if (!regionOpt.isPresent()) return;
        // Anything but true (in any case), or no argument at all, means removal without a drop.
        boolean drop = args.length >= 1 && Boolean.parseBoolean(args[0]);
        int count = WorldEditCommands.forEachBlock(player.getWorld(), regionOpt.get().getMinimumPoint(), regionOpt.get().getMaximumPoint(), loc -> {
            Optional<FurniturePlaced> placedOpt = FurniturePlacedManager.getInstance().getByBlock(loc.getBlock());
            if (!placedOpt.isPresent()) return false;
            // With no player the break is credited to nobody, and the item falls where the
            // furniture stood.
            if (drop) placedOpt.get().breakFurniture(null, true, null, FurniturePlaced.BreakMethod.CUSTOM);
            else placedOpt.get().remove();
            // Every block that held a furniture is counted, whichever branch ran.
            return true;
        });
        WorldEditCommands.send(player, MyFurniture.plugin.getNameDesign() + " &7Furniture removed: &e" + count);
    }
}
