package hehehe;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.score.SCore;
import com.solviren.score.usedapi.AllWorldManager;
import com.solviren.score.utils.writer.NameSpaceKeyWriterReader;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.minecart.StorageMinecart;

/**
 * Keeps the entities that belong to placed furniture: their main entities and the hidden storage
 * carts (tagged MF-CHEST). Carts are hidden from every player, main entities are shown or hidden
 * by distance as the render task does.
 */
public class EntityFurnitureLoader {

    private static EntityFurnitureLoader instance;

    private final Set<Entity> entities = new HashSet<>();

    /**
     * Runs once the placed-furniture cache is filled from the loaded worlds.
     */
    public void load() {
        // Cleared first so entities of a previous load do not stay after a reload.
        entities.clear();
        for (String worldStr : AllWorldManager.getWorlds()) {
            Optional<World> worldOpt = AllWorldManager.getWorld(worldStr);
            if (worldOpt.isPresent()) loadEntities(worldOpt.get().getEntities());
        }
        // Players already online get the view they would have had when joining.
        for (Player player : Bukkit.getServer().getOnlinePlayers()) loadFor(player);
    }

    public void loadEntities(List<Entity> loaded) {
        for (Entity entity : loaded) {
            // Carts are registered to be hidden at once; other entities only when a placed
            // furniture owns them.
            if (isStorageCart(entity)) register(entity);
            else if (FurniturePlacedManager.getInstance().getByEntity(entity).isPresent()) entities.add(entity);
        }
    }

    public void unloadEntities(List<Entity> unloaded) {
        // Entities in unloaded chunks are dropped; loadEntities adds them back when the chunk
        // loads.
        unloaded.forEach(entities::remove);
    }

    public void register(Entity entity) {
        entities.add(entity);
        if (isStorageCart(entity)) {
            // Hides the cart from players online now; players joining later get it hidden through
            // loadFor.
            for (Player player : Bukkit.getServer().getOnlinePlayers()) player.hideEntity(MyFurniture.plugin, entity);
        }
    }

    /**
     * Brings the player's view up to date: carts hidden, then the furniture near the player shown
     * or hidden as the render task does.
     */
    public void loadFor(Player player) {
        // Dropping dead or unloaded entities first keeps the set from growing and skips hiding
        // entities that are gone.
        entities.removeIf(entity -> !entity.isValid());
        for (Entity entity : entities) {
            if (isStorageCart(entity)) player.hideEntity(MyFurniture.plugin, entity);
        }

        // The render task's work, once the player's settings are loaded.
        if (!PlayerSettingsManager.getInstance().getLoadedObjectWithID(player.getUniqueId().toString()).isPresent()) return;

        Location pLoc = player.getLocation();
        // Only furniture within 150 blocks of the player is rendered.
        FurnitureRenderListener.render(player, pLoc, FurniturePlacedManager.getInstance().getNear(pLoc, 150));
    }

    private boolean isStorageCart(Entity entity) {
        return entity instanceof StorageMinecart && NameSpaceKeyWriterReader.readString(SCore.plugin, entity.getPersistentDataContainer(), "MF-CHEST").isPresent();
    }

    public static EntityFurnitureLoader getInstance() {
        if (instance == null) {
            instance = new EntityFurnitureLoader();
        }
        return instance;
    }
}
