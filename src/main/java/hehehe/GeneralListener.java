package hehehe;

import com.solviren.score.SCore;
import com.solviren.score.utils.writer.NameSpaceKeyWriterReader;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDismountEvent;

public class GeneralListener implements Listener {

    /**
     * A seat spawned when a player sits on a furniture (tagged MF-SIT-ENTITY) is removed as soon
     * as its rider gets off.
     */
    @EventHandler
    public void onEntityDismount(EntityDismountEvent e) {
        Entity seat = e.getDismounted();
        // Only the presence of the integer key matters, not its value. Entities without the key
        // are left in place when a rider gets off.
        if (NameSpaceKeyWriterReader.readInteger(SCore.plugin, seat.getPersistentDataContainer(), "MF-SIT-ENTITY").isPresent()) {
            seat.remove();
        }
    }
}
