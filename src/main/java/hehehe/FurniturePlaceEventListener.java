/*
 * Turns each furniture place event into an EventInfo tagged PLAYER_PLACE, with the placing player
 * wrapped so that a null one becomes empty, and passes it with the placed furniture to the
 * ActivationHandler singleton.
 */
package hehehe;

import com.solviren.myfurniture.api.events.FurniturePlaceEvent;
import com.solviren.myfurniture.furniture.activators.Option;
import com.solviren.score.sobject.sactivator.EventInfo;

import java.util.Optional;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class FurniturePlaceEventListener implements Listener {

    @EventHandler
    public static void onFurniturePlace(FurniturePlaceEvent e) {
        EventInfo eInfo = new EventInfo(e);
        eInfo.setPlayer(Optional.ofNullable(e.getPlayer()));
        eInfo.setOption(Option.PLAYER_PLACE);

        ActivationHandler.getInstance().activate(e.getFurniturePlaced(), eInfo);
    }

}
