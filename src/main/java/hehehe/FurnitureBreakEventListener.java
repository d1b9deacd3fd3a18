/*
 * Turns each furniture break event into an EventInfo tagged PLAYER_BREAK, with the breaking player
 * wrapped so that a null one becomes empty, and passes it with the broken furniture to the
 * ActivationHandler singleton.
 */
package hehehe;

import com.solviren.myfurniture.api.events.FurnitureBreakEvent;
import com.solviren.myfurniture.furniture.activators.Option;
import com.solviren.score.sobject.sactivator.EventInfo;

import java.util.Optional;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

// Custom event
public class FurnitureBreakEventListener implements Listener {

    @EventHandler
    public static void onFurnitureBreak(FurnitureBreakEvent e) {
        EventInfo eInfo = new EventInfo(e);
        eInfo.setPlayer(Optional.ofNullable(e.getPlayer()));
        eInfo.setOption(Option.PLAYER_BREAK);

        ActivationHandler.getInstance().activate(e.getFurniturePlaced(), eInfo);
    }

}
