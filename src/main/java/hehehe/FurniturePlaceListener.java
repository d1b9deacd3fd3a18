/*
 * Places furniture when a player right-clicks with an item that FurnitureObject recognises as
 * furniture. The vanilla interaction is cancelled. The target is the block next to the clicked
 * face, and the furniture's creation object corrects it. Placement permission is checked at the
 * corrected location. The placed furniture is created with the player as owner and announced
 * through a cancellable FurniturePlaceEvent. A cancelled event removes the new piece again. On
 * success one item is used up, the hand swings, and both the break cooldown and the interaction
 * cooldown start.
 */
package hehehe;

import com.solviren.myfurniture.api.events.FurniturePlaceEvent;
import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.FurnitureObject;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.score.SolvirenDev;
import com.solviren.score.sobject.InternalData;
import com.solviren.score.utils.place.OverrideMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class FurniturePlaceListener implements Listener {

    private List<Location> locations = new ArrayList<>();
    private static boolean DEBUG = true;

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerInteract(PlayerInteractEvent e) {

        Player p = e.getPlayer();
        Action action = e.getAction();

        if (!action.equals(Action.RIGHT_CLICK_BLOCK) && !action.equals(Action.RIGHT_CLICK_AIR)) {
            SolvirenDev.testMsg("PlayerInteractListener >> 0.5 ", DEBUG);
            return;
        }
        ItemStack is = e.getItem();
        EquipmentSlot hand = e.getHand();
        // Null when the clicking hand is empty.
        if (is == null) return;
        SolvirenDev.testMsg("PlayerInteractListener >> 3 ", DEBUG);
        // Works on a clone, so the held stack changes only through the amount decrement below.
        FurnitureObject furnitureObject = new FurnitureObject(is.clone());

        if (!furnitureObject.isValid()) return;
        SolvirenDev.testMsg("PlayerInteractListener >> 4 ", DEBUG);
        // Cancelled as soon as the item is furniture, even if the cooldown or a later check stops
        // placement.
        e.setCancelled(true);

        if (InteractionCooldown.getInstance().isOnCooldown(e.getPlayer().getUniqueId())) {
            SolvirenDev.testMsg("PlayerInteractListener >> 0.6 ", DEBUG);
            return;
        }

        SolvirenDev.testMsg("PlayerInteractListener >> 1 ", DEBUG);
        Furniture furniture = furnitureObject.getConfig();
        AbstractFurniture creation = FurnitureNameResolver.resolve(furniture);

        Block clicked = e.getClickedBlock();
        Location loc = null;
        // A click in air leaves loc null. For example, clicking the top face of a block at y = 64
        // gives the block at y = 65.
        if (clicked != null)  {
            // Get the adjacent block in the direction the player clicked
            Block against = clicked.getRelative(e.getBlockFace());
            loc = against.getLocation();
        }

        SolvirenDev.testMsg("PlayerInteractListener >> 4.5 ", DEBUG);

        Location locationForCheck = creation.getTheCorrectedPlacementLocation(loc != null ? loc.clone() : null, p, e.getBlockFace());

        // A null corrected location, which an air click may produce, ends the attempt without
        // placing.
        if (locationForCheck == null) {
            return;
        }
        if (furniture.checkIfPlayerCanPlaceAt(p, locationForCheck, true)) {
            SolvirenDev.testMsg("PlayerInteractListener >> 4.6 ", DEBUG);

            Optional<FurniturePlaced> furniturePlaced = furnitureObject.createPlacedFurniture(loc, OverrideMode.KEEP_EXISTING, p, null,new InternalData().setOwnerUUID(p.getUniqueId()), e.getBlockFace());
            if (!furniturePlaced.isPresent()) return;
            SolvirenDev.testMsg("PlayerInteractListener >> 5 ", DEBUG);
            FurniturePlaceEvent placeEvent = new FurniturePlaceEvent(p, furniturePlaced.get(), e);
            Bukkit.getPluginManager().callEvent(placeEvent);
            if (placeEvent.isCancelled()) {
                // Cancelling the event undoes the placement, and no item is used up.
                furniturePlaced.get().remove();
                return;
            }
            SolvirenDev.testMsg("PlayerInteractListener >> 6 ", DEBUG);
            // One item is consumed; a stack of 1 is left at amount 0.
            is.setAmount(is.getAmount() - 1);

            // Blocks the break listener from acting on this player's swings for the next 300 ms.
            FurnitureBreakListener.setCooldown(p, 300);

            // Swings the hand that placed the item; other slots swing nothing.
            switch (hand){
                case HAND:
                    p.swingMainHand();
                    break;
                case OFF_HAND:
                    p.swingOffHand();
                    break;
                default:
                    break;
            }

            InteractionCooldown.getInstance().startCooldown(p.getUniqueId());
        }
    }

}
