package hehehe;

import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.FurnitureManager;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.score.sobject.InternalData;
import com.solviren.score.utils.messages.SendMessage;
import com.solviren.score.utils.place.OverrideMode;

import java.util.Optional;
import java.util.function.Predicate;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * The /mf sub-commands that place furniture in every block of an area: we-place and we-replace on
 * the player's WorldEdit selection, wg-fill-region on a WorldGuard region.
 * Placing goes through Furniture.place without a placer: a player placer would make the furniture
 * follow the block that player looks at, so every block of the area would get the same spot. The
 * player still becomes the owner.
 */
public class WorldEditCommands {

    // /mf we-place {MF_ID}: a furniture in each block of the selection that holds none yet
    public static void place(Player player, String[] args) {
        Optional<Furniture> furnitureOpt = getFurniture(player, args, 0, "/mf we-place {MF_ID}");
        if (!furnitureOpt.isPresent()) return;
        Optional<Region> regionOpt = getSelection(player);
        if (!regionOpt.isPresent()) return;
        Furniture furniture = furnitureOpt.get();
        // One InternalData holding only the owner is shared by every placement in the area.
        InternalData owner = new InternalData().setOwnerUUID(player.getUniqueId());
        // Corners are included, so a 2x2x2 selection tries 8 blocks. KEEP_EXISTING skips occupied
        // blocks, and only successful placements are counted.
        int count = forEachBlock(player.getWorld(), regionOpt.get().getMinimumPoint(), regionOpt.get().getMaximumPoint(),
                loc -> furniture.place(loc, OverrideMode.KEEP_EXISTING, null, owner).isPresent());
        send(player, MyFurniture.plugin.getNameDesign() + " &7Furniture &e" + furniture.getId() + " &7placed: &e" + count);
    }

    // /mf we-replace {MF_ID}: each furniture placed in the selection is replaced by this one (same owner and usage)
    public static void replace(Player player, String[] args) {
        Optional<Furniture> furnitureOpt = getFurniture(player, args, 0, "/mf we-replace {MF_ID}");
        if (!furnitureOpt.isPresent()) return;
        Optional<Region> regionOpt = getSelection(player);
        if (!regionOpt.isPresent()) return;
        Furniture furniture = furnitureOpt.get();
        // Only blocks that hold a furniture are tried. The old furniture's InternalData is passed
        // on, so its owner and usage carry over.
        int count = forEachBlock(player.getWorld(), regionOpt.get().getMinimumPoint(), regionOpt.get().getMaximumPoint(), loc -> {
            Optional<FurniturePlaced> existing = FurniturePlacedManager.getInstance().getByBlock(loc.getBlock());
            if (!existing.isPresent()) return false;
            // REMOVE_EXISTING takes the old furniture away without dropping its item.
            return furniture.place(loc, OverrideMode.REMOVE_EXISTING, null, existing.get().getInternalData()).isPresent();
        });
        send(player, MyFurniture.plugin.getNameDesign() + " &7Furniture replaced by &e" + furniture.getId() + "&7: &e" + count);
    }

    // /mf wg-fill-region {world} {region} {MF_ID}: a furniture in each block of the region that holds none
    // yet; the console may run it (player null)
    public static void fillRegion(Player player, String[] args) {
        String usage = " &7&o/mf wg-fill-region {world} {region} {MF_ID}";
        // The arguments come in the order world, region, id. The id is checked last.
        if (args.length < 3) {
            send(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cError not enough arguments :" + usage);
            return;
        }
        World world = Bukkit.getServer().getWorld(args[0]);
        if (world == null) {
            send(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid world: &6" + args[0] + usage);
            return;
        }
        RegionManager regions = WorldGuard.getInstance().getPlatform().getRegionContainer().get(BukkitAdapter.adapt(world));
        // With no region manager for that world, the region stays null and the same invalid region
        // message is sent.
        ProtectedRegion region = regions == null ? null : regions.getRegion(args[1]);
        if (region == null) {
            send(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid region: &6" + args[1] + usage);
            return;
        }
        Optional<Furniture> furnitureOpt = getFurniture(player, args, 2, "/mf wg-fill-region {world} {region} {MF_ID}");
        if (!furnitureOpt.isPresent()) return;
        Furniture furniture = furnitureOpt.get();
        // When the console runs the command, the furniture gets no owner.
        InternalData owner = new InternalData().setOwnerUUID(player == null ? null : player.getUniqueId());
        // Every block of the box between the region's minimum and maximum points is tried.
        int count = forEachBlock(world, region.getMinimumPoint(), region.getMaximumPoint(),
                loc -> furniture.place(loc, OverrideMode.KEEP_EXISTING, null, owner).isPresent());
        send(player, MyFurniture.plugin.getNameDesign() + " &7Furniture &e" + furniture.getId() + " &7placed in the region &e" + region.getId() + "&7: &e" + count);
    }

    static Optional<Furniture> getFurniture(Player player, String[] args, int index, String usage) {
        // index is where the id sits in args: 0 for the WorldEdit commands and 2 for
        // wg-fill-region.
        if (args.length <= index) {
            send(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cError not enough arguments : &6" + usage);
            return Optional.empty();
        }
        Optional<Furniture> furnitureOpt = FurnitureManager.getInstance().getLoadedObjectWithID(args[index]);
        // The error is already sent here, so callers only return on an empty result.
        if (!furnitureOpt.isPresent()) {
            send(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cInvalid furniture id: &6" + args[index] + " &7&o" + usage);
        }
        return furnitureOpt;
    }

    /**
     * The player's WorldEdit selection in the world the player is in; without a complete one the
     * player is told to make it.
     */
    static Optional<Region> getSelection(Player player) {
        try {
            // The selection must be in the player's current world. A selection made in another
            // world fails like an incomplete one.
            return Optional.of(WorldEdit.getInstance().getSessionManager().get(BukkitAdapter.adapt(player))
                    .getSelection(BukkitAdapter.adapt(player.getWorld())));
        } catch (IncompleteRegionException e) {
            send(player, "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cYou need a WorldEdit selection first &7&o//pos1 //pos2");
            return Optional.empty();
        }
    }

    /**
     * Runs the action on the location of each block from min to max (corners included) and
     * returns for how many it answered true.
     */
    static int forEachBlock(World world, BlockVector3 min, BlockVector3 max, Predicate<Location> action) {
        int count = 0;
        // Blocks are visited x first, then y, then z. A 10x5x10 box means 500 calls to the action.
        for (int x = min.x(); x <= max.x(); x++) {
            for (int y = min.y(); y <= max.y(); y++) {
                for (int z = min.z(); z <= max.z(); z++) {
                    // Each block gets its corner location with integer coordinates. Placing puts
                    // the entity in the block's middle.
                    if (action.test(new Location(world, x, y, z))) count++;
                }
            }
        }
        return count;
    }

    // A null player (console) gets the message in the console.
    static void send(Player player, String message) {
        SendMessage.sendMessageNoPlch(player != null ? player : Bukkit.getConsoleSender(), message);
    }
}
