/*
 * Handles right-clicks on placed furniture, both as a block or air interact and as a click on an
 * entity, through the same sequence. The handler is skipped while the player's InteractionCooldown
 * is active. A ray trace finds the furniture. If sitting is enabled, the player is seated on a new
 * invisible TextDisplay at the hit point. If storage is enabled, a hidden storage minecart tagged
 * with the furniture entity's UUID is found or created, and its inventory is opened. Click
 * activators then fire, followed by the PLAYER_RIGHT_CLICK_ON activation, which starts the
 * interaction cooldown. That cooldown makes the other handler and repeat clicks return early until
 * it lapses.
 */
package hehehe;

import com.solviren.myfurniture.furniture.activators.Option;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.myfurniture.furniture.placedfurniture.TargetResult;
import com.solviren.score.SCore;
import com.solviren.score.SolvirenDev;
import com.solviren.score.features.custom.sit.SitFeatures;
import com.solviren.score.features.custom.storage.StorageFeatures;
import com.solviren.score.sobject.sactivator.EventInfo;
import com.solviren.score.utils.safeopen.SafeOpen;
import com.solviren.score.utils.strings.StringConverter;
import com.solviren.score.utils.writer.NameSpaceKeyWriterReader;

import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.persistence.PersistentDataContainer;

public class FurnitureInteractListener implements Listener {

    private final static boolean DEBUG = true;
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerInteract(PlayerInteractEvent e) {
        SolvirenDev.testMsg("PlayerInteractEvent ", true);
        Player player = e.getPlayer();
        Action action = e.getAction();
        // only right click events are interesting
        if (action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK)) {
            // skip while the player is on interaction cooldown
            if (InteractionCooldown.getInstance().isOnCooldown(e.getPlayer().getUniqueId())) {
                return;
            }
            SolvirenDev.testMsg("PlayerInteractEvent BREAK ", true);

            //only handle this logic, if the player actually has clicked at a placed furniture
            Optional<TargetResult> targetResultOptional = FurniturePlacedManager.getInstance().rayTraceFromPlayer(player);
            if (!targetResultOptional.isPresent()) {
                SolvirenDev.testMsg("PlayerInteractEvent NO Furniture targeted", true);
                return;
            }
            TargetResult targetResult = targetResultOptional.get();
            FurniturePlaced furniturePlaced = targetResult.getFurniturePlaced();

            // Sitting spawns a new seat entity on every right-click that reaches this point.
            if (furniturePlaced.getFurniture().getSitFeatures().getPlayerCanSit().getValue()) {
                Location loc = targetResult.getLocation();
                // The seat is spawned at the ray-trace hit location, not at the furniture entity's
                // location.
                TextDisplay textDisplay = loc.getWorld().spawn(loc, TextDisplay.class);
                textDisplay.setInvisible(true);
                textDisplay.addPassenger(player);
                PersistentDataContainer persistentDataContainer = textDisplay.getPersistentDataContainer();
                // Marks the seat entity with the MF-SIT-ENTITY key set to 1.
                NameSpaceKeyWriterReader.writeInteger(SCore.plugin, persistentDataContainer, "MF-SIT-ENTITY", 1);
            }

            StorageFeatures storageFeatures = furniturePlaced.getFurniture().getStorageFeatures();
            if (storageFeatures.getEnable().getValue()) {
                // Used only as a holder for the cart found by the loop or created below.
                AtomicReference<StorageMinecart> storageCart = new AtomicReference<>();
                // Looks in a box of half-size 0.05 around the furniture entity, which is exactly
                // where a created cart is spawned.
                Collection<Entity> entities = furniturePlaced.getEntity().getLocation().getWorld().getNearbyEntities(furniturePlaced.getEntity().getLocation(), 0.05, 0.05, 0.05);
                for (Entity entity : entities) {
                    if (!(entity instanceof StorageMinecart)) continue;
                    Optional<String> mainId = NameSpaceKeyWriterReader.readString(SCore.plugin, entity.getPersistentDataContainer(), "MF-CHEST");
                    if (mainId.isPresent()) {
                        // A cart counts only if its MF-CHEST value equals this furniture entity's
                        // UUID string, so a cart of another piece at the same spot is skipped.
                        if (mainId.get().equals(furniturePlaced.getEntity().getUniqueId().toString())) {
                            storageCart.set((StorageMinecart) entity);
                            break;
                        }
                    }
                }

                if (storageCart.get() == null) {
                    // This invisible display becomes the vehicle the new cart rides.
                    TextDisplay textDisplay = furniturePlaced.getEntity().getLocation().getWorld().spawn(furniturePlaced.getEntity().getLocation(), TextDisplay.class);
                    textDisplay.setInvisible(true);

                    storageCart.set(player.getLocation().getWorld().spawn(furniturePlaced.getEntity().getLocation(), StorageMinecart.class));
                    storageCart.get().setInvulnerable(true);
                    storageCart.get().setCustomNameVisible(false);
                    storageCart.get().setSilent(true);
                    // With gravity off and riding the display, the cart stays at the furniture
                    // location where the nearby-entity search looks for it.
                    storageCart.get().setGravity(false);
                    storageCart.get().setPersistent(true);
                    storageCart.get().setInvisible(true);
                    // The configured storage title is colour-converted; an empty string is used
                    // when no title is set.
                    storageCart.get().customName(Component.text(StringConverter.coloredString(storageFeatures.getTitle().getValue().orElse(""))));
                    PersistentDataContainer persistentDataContainer = storageCart.get().getPersistentDataContainer();
                    // Writes the furniture entity's UUID under MF-CHEST, the value the lookup loop
                    // compares against.
                    NameSpaceKeyWriterReader.writeString(SCore.plugin, persistentDataContainer, "MF-CHEST", furniturePlaced.getEntity().getUniqueId().toString());

                    textDisplay.addPassenger(storageCart.get());
                    EntityFurnitureLoader.getInstance().register(storageCart.get());
                }

                // The inventory opens only when SafeOpen approves this player and the cart's
                // location.
                if (SafeOpen.verifSafeOpen(player.getUniqueId(), storageCart.get().getLocation())) {
                    player.openInventory(storageCart.get().getInventory());
                }
            }

            // first try to trigger the right or left click events
            PlayerClickActivator.activateByPlayer(e, furniturePlaced);
            // then trigger activators of the furniture
            activateFurnitureFromPlayer(e, furniturePlaced);
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerInteractAtEntity(PlayerInteractAtEntityEvent e) {
        SolvirenDev.testMsg("PlayerInteractAtEntityEvent ", true);
        Player player = e.getPlayer();
        // Shares the same cooldown as the block-interact handler.
        if (InteractionCooldown.getInstance().isOnCooldown(e.getPlayer().getUniqueId())) {
            return;
        }
        SolvirenDev.testMsg("PlayerInteractAtEntityEvent BREAK ", true);

        //only handle this logic, if the player actually has clicked at a placed furniture
        Optional<TargetResult> targetResultOptional = FurniturePlacedManager.getInstance().rayTraceFromPlayer(player);
        if (!targetResultOptional.isPresent()) {
            SolvirenDev.testMsg("PlayerInteractAtEntityEvent NO Furniture targeted", true);
            return;
        }
        TargetResult targetResult = targetResultOptional.get();
        FurniturePlaced furniturePlaced = targetResult.getFurniturePlaced();

        SitFeatures sitFeatures = furniturePlaced.getFurniture().getSitFeatures();
        // The seating step works exactly as in onPlayerInteract: an invisible TextDisplay at the
        // hit point, tagged MF-SIT-ENTITY.
        if (sitFeatures.getPlayerCanSit().getValue()) {
            Location loc = targetResult.getLocation();
            TextDisplay textDisplay = loc.getWorld().spawn(loc, TextDisplay.class);
            textDisplay.setInvisible(true);
            textDisplay.addPassenger(player);
            PersistentDataContainer persistentDataContainer = textDisplay.getPersistentDataContainer();
            NameSpaceKeyWriterReader.writeInteger(SCore.plugin, persistentDataContainer, "MF-SIT-ENTITY", 1);
        }

        StorageFeatures storageFeatures = furniturePlaced.getFurniture().getStorageFeatures();
        // Same find-or-create storage cart logic as in onPlayerInteract, keyed on the furniture
        // entity's UUID.
        if (storageFeatures.getEnable().getValue()) {
            AtomicReference<StorageMinecart> storageCart = new AtomicReference<>();
            Collection<Entity> entities = furniturePlaced.getEntity().getLocation().getWorld().getNearbyEntities(furniturePlaced.getEntity().getLocation(), 0.05, 0.05, 0.05);
            for (Entity entity : entities) {
                if (!(entity instanceof StorageMinecart)) continue;
                Optional<String> mainId = NameSpaceKeyWriterReader.readString(SCore.plugin, entity.getPersistentDataContainer(), "MF-CHEST");
                if (mainId.isPresent()) {
                    if (mainId.get().equals(furniturePlaced.getEntity().getUniqueId().toString())) {
                        storageCart.set((StorageMinecart) entity);
                        break;
                    }
                }
            }

            if (storageCart.get() == null) {
                TextDisplay textDisplay = furniturePlaced.getEntity().getLocation().getWorld().spawn(furniturePlaced.getEntity().getLocation(), TextDisplay.class);
                textDisplay.setInvisible(true);

                storageCart.set(player.getLocation().getWorld().spawn(furniturePlaced.getEntity().getLocation(), StorageMinecart.class));
                storageCart.get().setInvulnerable(true);
                storageCart.get().setCustomNameVisible(false);
                storageCart.get().setSilent(true);
                storageCart.get().setGravity(false);
                storageCart.get().setPersistent(true);
                storageCart.get().setInvisible(true);
                storageCart.get().customName(Component.text(StringConverter.coloredString(storageFeatures.getTitle().getValue().orElse(""))));
                PersistentDataContainer persistentDataContainer = storageCart.get().getPersistentDataContainer();
                NameSpaceKeyWriterReader.writeString(SCore.plugin, persistentDataContainer, "MF-CHEST", furniturePlaced.getEntity().getUniqueId().toString());

                textDisplay.addPassenger(storageCart.get());
                EntityFurnitureLoader.getInstance().register(storageCart.get());
            }

            if (SafeOpen.verifSafeOpen(player.getUniqueId(), storageCart.get().getLocation())) {
                player.openInventory(storageCart.get().getInventory());
            }
        }

        // first try to trigger the right or left click events
        PlayerClickActivator.activateByPlayer(e, furniturePlaced);
        // then trigger activators of the furniture
        activateFurnitureFromEntity(e, furniturePlaced);

    }

    /**
     * Builds the EventInfo with the player and the PLAYER_RIGHT_CLICK_ON option, and activates the
     * furniture. The interaction cooldown is started only afterwards, so it does not block this
     * activation.
     */
    public static void activateFurnitureFromPlayer(PlayerInteractEvent e, FurniturePlaced furniturePlaced) {
        Player player = e.getPlayer();
        EventInfo eInfo = new EventInfo(e);
        eInfo.setPlayer(Optional.of(player));
        eInfo.setOption(Option.PLAYER_RIGHT_CLICK_ON);
        ActivationHandler.getInstance().activate(furniturePlaced, eInfo);
        InteractionCooldown.getInstance().startCooldown(player.getUniqueId());
    }

    /**
     * Same as activateFurnitureFromPlayer but wraps a PlayerInteractAtEntityEvent.
     */
    public static void activateFurnitureFromEntity(PlayerInteractAtEntityEvent e, FurniturePlaced furniturePlaced) {
        Player player = e.getPlayer();
        EventInfo eInfo = new EventInfo(e);
        eInfo.setPlayer(Optional.of(player));
        eInfo.setOption(Option.PLAYER_RIGHT_CLICK_ON);
        ActivationHandler.getInstance().activate(furniturePlaced, eInfo);
        InteractionCooldown.getInstance().startCooldown(player.getUniqueId());
    }
}
