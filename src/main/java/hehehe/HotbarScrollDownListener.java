/*
 * Fires the PLAYER_SCROLL_DOWN_BY_TARGETING activators of the furniture a player is looking at
 * when their hotbar selection moves right. Wrapping from slot 8 to slot 0 also counts as moving
 * right.
 */
package hehehe;

import com.solviren.myfurniture.furniture.activators.Option;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.myfurniture.furniture.placedfurniture.TargetResult;
import com.solviren.score.sobject.sactivator.EventInfo;

import java.util.Optional;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;

public class HotbarScrollDownListener implements Listener {

    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent e) {
        // Any rightward move counts, including a number-key jump such as 2 to 6. A move onto slot
        // 8 counts only from slot 7, so 3 to 8 is ignored. 0 to 8 is left to the scroll-up
        // listener.
        if (
                e.getPreviousSlot() == 8 && e.getNewSlot() == 0 ||
                        e.getNewSlot() == 8 && e.getPreviousSlot() == 7 ||
                        e.getNewSlot() != 8 && e.getPreviousSlot() < e.getNewSlot()
        ) { // the player scrolled down, meaning his cursor moved right in the hotbar
            Player player = e.getPlayer();
            Optional<TargetResult> targetResultOptional = FurniturePlacedManager.getInstance().rayTraceFromPlayer(player);
            if (!targetResultOptional.isPresent()) {
                return;
            }
            FurniturePlaced furniturePlaced = targetResultOptional.get().getFurniturePlaced();
            EventInfo eInfo = new EventInfo(e);
            eInfo.setPlayer(Optional.of(player));
            eInfo.setOption(Option.PLAYER_SCROLL_DOWN_BY_TARGETING);
            ActivationHandler.getInstance().activate(furniturePlaced, eInfo);
        }
    }
}
