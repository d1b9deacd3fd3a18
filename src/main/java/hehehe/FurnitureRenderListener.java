/*
 * Decides, for each online player, which nearby placed furniture is shown and which is hidden.
 * startRenderTask runs a repeating asynchronous scan that collects each player's nearby furniture.
 * It then hands render to that player's entity task. render ranks the pieces by distance, updates
 * only the closest ones up to the player's configured limit, and hides the rest.
 */
package hehehe;

import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.score.SCore;

import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class FurnitureRenderListener implements Listener {

    /**
     * Static, yet replaced with a new empty map each time a FurnitureRenderListener is
     * constructed.
     */
    private static Map<Player, Long> playerTimestamps;

    public FurnitureRenderListener() {
        playerTimestamps = new HashMap<>();
    }

    @EventHandler
    public static void onPlayerMove(PlayerMoveEvent e) {

    }

    /**
     * Must be called for rendering to start, and each call schedules one more repeating scan. The
     * scan runs asynchronously and passes delay 0 and period 5 to the scheduler hook.
     */
    public static void startRenderTask() {
        BukkitRunnable bukkitRunnable = new BukkitRunnable() {
            @Override
            public void run() {
                for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                    Location pLoc = p.getLocation();

                    // Passes 150 as the range around the player's current location. Players with
                    // nothing nearby are skipped, and no render task is scheduled for them.
                    List<FurniturePlaced> furniturePlacedList = FurniturePlacedManager.getInstance().getNear(pLoc, 150);
                    if (furniturePlacedList.isEmpty()) continue;

                    // Both p and pLoc are captured here, so render ranks pieces against the
                    // location read during the async scan, not where the player stands when it
                    // runs.
                    BukkitRunnable bukkitRunnable = new BukkitRunnable() {
                        @Override
                        public void run() {
                            render(p, pLoc, furniturePlacedList);
                        }
                    };
                    // render is handed to the scheduler hook's entity task for p, to run as soon
                    // as it can, instead of running inside the async loop.
                    SCore.schedulerHook.runEntityTaskAsap(bukkitRunnable, null, p);

                }
            }
        };
        SCore.schedulerHook.runAsyncRepeatingTask(bukkitRunnable, 0, 5);
    }

    /**
     * Shows or hides for the player each furniture of the list by its distance to pLoc: only the
     * nearest maxFurnitureRendered pieces are updated, all farther ones are hidden.
     */
    public static void render(Player p, Location pLoc, List<FurniturePlaced> furniturePlacedList) {
        // A ConcurrentModificationException anywhere in the pass ends it silently. Pieces not
        // reached yet keep their state until the next scheduled pass.
        try {

            // Keyed by piece, so a piece listed twice is measured and ranked only once.
            Map<FurniturePlaced, Double> distanceMap = new HashMap<>();
            for (FurniturePlaced furniturePlaced : furniturePlacedList) {
                double distance = furniturePlaced.getLocation().distance(pLoc);
                distanceMap.put(furniturePlaced, distance);
            }
            // Pieces at exactly the same distance are ordered by id, so the TreeMap keeps each one.
            TreeMap<FurniturePlaced, Double> sorted = new TreeMap<>(new Comparator<FurniturePlaced>() {
                @Override
                public int compare(FurniturePlaced o1, FurniturePlaced o2) {
                    int byDistance = distanceMap.get(o1).compareTo(distanceMap.get(o2));
                    return byDistance != 0 ? byDistance : o1.getId().compareTo(o2.getId());
                }
            });
            sorted.putAll(distanceMap);

            // Nothing is rendered for a player whose settings could not be loaded.
            PlayerSettings playerSettings = PlayerSettingsManager.getInstance().getLoadedObjectWithID(p.getUniqueId().toString()).orElse(null);
            if (playerSettings == null) return;
            // Counts down how many of the nearest pieces still get updateVisibility. Example: a
            // limit of 3 with pieces at 2, 4, 6, 8 and 10 blocks updates the first three and hides
            // the pieces at 8 and 10. A limit of 0 or less hides every piece.
            int remainingToRender = playerSettings.getMaxFurnitureRendered().getValue().get();
            for (FurniturePlaced furniturePlaced : sorted.keySet()) {
                if (remainingToRender <= 0) {
                    furniturePlaced.hideEntityFrom(p);
                    furniturePlaced.hideFrom(p);
                } else {
                    furniturePlaced.updateVisibility(p, sorted.get(furniturePlaced), playerSettings);
                }
                // Decremented for hidden pieces as well, so once the limit is used up it only
                // drops further below zero.
                remainingToRender--;
            }

        } catch (ConcurrentModificationException e) {
            // ignore
        }
    }


    @EventHandler
    public static void onPlayerToggleSneak(PlayerToggleSneakEvent e) {
    }
}
