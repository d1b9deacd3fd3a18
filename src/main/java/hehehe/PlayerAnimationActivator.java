package hehehe;

import com.solviren.myfurniture.furniture.activators.Option;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.score.sobject.sactivator.EventInfo;

import java.util.Optional;

import org.bukkit.event.player.PlayerAnimationEvent;

/**
 * Turns an arm swing at a placed furniture (already found by the caller's ray trace) into a
 * PLAYER_LEFT_CLICK_ON activation.
 */
public class PlayerAnimationActivator {

    public static void activateByPlayer(PlayerAnimationEvent event, FurniturePlaced furniturePlaced) {
        EventInfo eInfo = new EventInfo(event);
        // Optional.of throws on null. An animation event always comes from a player, unlike the
        // place and break events.
        eInfo.setPlayer(Optional.of(event.getPlayer()));
        eInfo.setOption(Option.PLAYER_LEFT_CLICK_ON);
        ActivationHandler.getInstance().activate(furniturePlaced, eInfo);
    }
}
