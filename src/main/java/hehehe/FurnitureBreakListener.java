/*
 * Handles arm-swing animations aimed at placed furniture. A per-player expiry map throttles swings
 * to one every 300 ms, and a ray trace finds the targeted furniture. The swing is then cancelled
 * and click and animation activators fire. The piece is broken only after the permission,
 * required-item, creation and removed checks all pass. A second handler cancels any interaction by
 * a creative-mode player whose ray trace hits furniture. The placement listener also calls
 * setCooldown, so a swing right after placing cannot break the new piece.
 */
package hehehe;

import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.myfurniture.furniture.placedfurniture.TargetResult;
import com.solviren.score.SolvirenDev;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class FurnitureBreakListener implements Listener {

    /**
     * Passed as the flag argument of every SolvirenDev.testMsg call in this class.
     */
    private static final Boolean DEBUG = true;

    /**
     * Static map filled by the constructor; setCooldown fails before a listener is created.
     * Weak keys: the entry of a player who left goes once nothing else holds that player.
     */
    private static Map<Player, Long> cooldowns;

    /**
     * Each construction replaces the shared map, so creating a second listener drops every
     * cooldown stored so far.
     */
    public FurnitureBreakListener() {
        cooldowns = new WeakHashMap<>();
    }

    /**
     * Stores an absolute expiry time in milliseconds and overwrites any earlier entry; for example
     * now = 1000 and time = 300 gives 1300.
     */
    public static void setCooldown(Player player, long time) {
        cooldowns.put(player,  System.currentTimeMillis()+time);
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerAnimation(PlayerAnimationEvent e) {
        SolvirenDev.testMsg("PlayerAnimationEvent  "+e.getAnimationType(), DEBUG);
        Player player = e.getPlayer();
        // The comparison is strict, so a swing at exactly the expiry millisecond passes; swings
        // during the window return early and do not extend it.
        if(cooldowns.containsKey(player) && cooldowns.get(player) > System.currentTimeMillis()) {
            // player still has cooldown
            SolvirenDev.testMsg("PlayerAnimationEvent  CANCEL COOLDOWN"+e.getAnimationType(), DEBUG);
            return;
        }
        // The cooldown starts before the ray trace, so a swing at empty air also opens a 300 ms
        // window.
        setCooldown(player, 300);
        Optional<TargetResult> targetResultOptional = FurniturePlacedManager.getInstance().rayTraceFromPlayer(player);
        if (!targetResultOptional.isPresent()) {
            SolvirenDev.testMsg("PlayerInteractEvent NO Furniture targeted", DEBUG);
            return;
        }
        TargetResult targetResult = targetResultOptional.get();
        FurniturePlaced furniturePlaced = targetResult.getFurniturePlaced();
        Furniture furniture = furniturePlaced.getFurniture();


        // Cancelled as soon as furniture is targeted, even when one of the checks below later
        // stops the break.
        e.setCancelled(true);

        SolvirenDev.testMsg("Player HIT the boundingboxId >> "+targetResult.getBoundingBoxId(), DEBUG);

        // trigger the click activators
        PlayerClickActivator.activateByPlayer(e, furniturePlaced);
        // then trigger the animation activators of the furniture
        PlayerAnimationActivator.activateByPlayer(e, furniturePlaced);
        // The activators above have already run, so they fire even for players who may not break
        // here.
        if (!furniture.checkIfPlayerCanBreakAt(player, furniturePlaced.getLocation(), true)) {
            SolvirenDev.testMsg("BlockBreakEvent CANT BREAK", DEBUG);
            // the player is not allowed to break at this location
            return;
        }


        // required item to break
        ItemStack heldItem = player.getInventory().getItemInMainHand();
        // The off-hand item is checked only when the main hand holds AIR.
        if (heldItem.getType().equals(Material.AIR)) {
            heldItem = player.getInventory().getItemInOffHand();
        }
        if (!furniture.getOnlyBreakableWithEI().isValid(heldItem)) {
            SolvirenDev.testMsg("BlockBreakEvent NOT THE GOOD EI", DEBUG);
            return;
        }

        AbstractFurniture creation = furniturePlaced.getCreation();
        // The furniture's creation object can veto the break even after the item check passed.
        if (!creation.shouldBreak()) {
            e.setCancelled(true);
            SolvirenDev.testMsg("BlockBreakEvent TRY TO BREAK CANT BREAK", DEBUG);
            return;
        }

        // Stops a second break of a piece already marked removed.
        if (furniturePlaced.isRemoved()) {
            return;
        }

        SolvirenDev.testMsg("BlockBreakEvent BREAK DISPLAY", DEBUG);
        targetResult.getFurniturePlaced().breakFurniture(player,true, e, FurniturePlaced.BreakMethod.CUSTOM);
    }

    // cancel interactions of creative players that target a furniture
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerInteract(PlayerInteractEvent e) {
        SolvirenDev.testMsg("PlayerInteractEvent ", DEBUG);
        Player player = e.getPlayer();
        // Non-creative players are ignored here and handled by the animation handler above.
        if(player.getGameMode() != GameMode.CREATIVE) return;

        Optional<TargetResult> targetResultOptional = FurniturePlacedManager.getInstance().rayTraceFromPlayer(player);
        if (!targetResultOptional.isPresent()) {
            return;
        }
        SolvirenDev.testMsg("PlayerInteractEvent CANCELLED", DEBUG);
        // Only the interaction is cancelled; no break or activator runs from this handler.
        e.setCancelled(true);
    }

}
