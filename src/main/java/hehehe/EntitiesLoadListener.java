/*
 * Reacts to a batch of entities loading by passing the same list first to the placed-furniture
 * cache and then to the entity furniture loader, always in that order.
 */
package hehehe;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.EntitiesLoadEvent;

import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;

public class EntitiesLoadListener implements Listener {

    @EventHandler
    public void onEntitiesLoad(EntitiesLoadEvent event) {
        List<Entity> entities = event.getEntities();
        FurniturePlacedManager.getInstance().cacheEntities(entities);
        EntityFurnitureLoader.getInstance().loadEntities(entities);
    }
}
