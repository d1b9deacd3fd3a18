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

/**
 * Fires the PLAYER_SCROLL_UP_BY_TARGETING activators of the furniture a player is looking at when
 * their hotbar selection moves left. Wrapping from slot 0 to slot 8 also counts as moving left.
 */
public class HotbarScrollUpListener implements Listener {

    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent e) {
        // Any leftward move counts, such as 6 to 2. A move onto slot 0 counts only from slot 1, so
        // 5 to 0 is ignored. 8 to 0 is left to the scroll-down listener.
        if (e.getPreviousSlot() == 0 && e.getNewSlot() == 8 ||
                e.getNewSlot() == 0 && e.getPreviousSlot() == 1 ||
                e.getNewSlot() != 0 && e.getPreviousSlot() > e.getNewSlot()
        ) { // the player scrolled up, meaning his cursor moved left in the hotbar
            Player player = e.getPlayer();
            Optional<TargetResult> targetResultOptional = FurniturePlacedManager.getInstance().rayTraceFromPlayer(player);
            if (!targetResultOptional.isPresent()) {
                return;
            }
            FurniturePlaced furniturePlaced = targetResultOptional.get().getFurniturePlaced();
            EventInfo eInfo = new EventInfo(e);
            eInfo.setPlayer(Optional.of(player));
            eInfo.setOption(Option.PLAYER_SCROLL_UP_BY_TARGETING);
            ActivationHandler.getInstance().activate(furniturePlaced, eInfo);
        }
    }
}
