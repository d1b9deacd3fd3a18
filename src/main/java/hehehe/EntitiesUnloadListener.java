/*
 * Mirrors the load listener: when a batch of entities unloads, the same list is removed from the
 * placed-furniture cache and then passed to the entity furniture loader to unload.
 */
package hehehe;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.EntitiesUnloadEvent;

import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;

public class EntitiesUnloadListener implements Listener {

    @EventHandler
    public void onEntitiesUnload(EntitiesUnloadEvent event) {
        List<Entity> entities = event.getEntities();
        FurniturePlacedManager.getInstance().uncacheEntities(entities);
        EntityFurnitureLoader.getInstance().unloadEntities(entities);
    }
}
