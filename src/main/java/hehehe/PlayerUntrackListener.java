package hehehe;

import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;

import io.papermc.paper.event.player.PlayerUntrackEntityEvent;

import java.util.Optional;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerUntrackListener implements Listener {

    /**
     * When a player stops tracking an entity
     *
     * @param e event
     */
    @EventHandler
    public static void onPlayerUntrack(PlayerUntrackEntityEvent e) {
        Player p = e.getPlayer();
        Entity entity = e.getEntity();

        Optional<FurniturePlaced> furniturePlacedOpt = FurniturePlacedManager.getInstance().getByEntity(entity);
        // Only entities belonging to a placed furniture are handled
        if (furniturePlacedOpt.isPresent()) {
            FurniturePlaced furniturePlaced = furniturePlacedOpt.get();
            // Furniture the client no longer tracks is hidden for this player, its border
            // entities too, keeping the visibility state consistent.
            furniturePlaced.hideEntityFrom(p);
            furniturePlaced.hideFrom(p);
        }
    }
}
