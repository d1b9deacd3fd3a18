/*
 * On join, warns an operator when the published plugin version differs from the running one, as
 * long as the checkVersionMsg setting is on.
 */
package hehehe;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.configs.GeneralConfig;
import com.solviren.score.utils.CheckVersionSpigot;
import com.solviren.score.utils.messages.SendMessage;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * This class tells operators on join when the plugin is out of date
 */
public class OpVersionCheckListener implements Listener {
    @EventHandler
    public void checkVersionOnJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();
        // Non-op players, or a disabled setting, skip the check entirely, so no lookup is made.
        if (p.isOp() && GeneralConfig.getInstance().getBooleanSetting(GeneralConfig.Setting.checkVersionMsg.name())) {
            try {
                // The resource id is turned into a string for the lookup. A null answer ends the
                // check without a message.
                String latestVersion = CheckVersionSpigot.getVersionOf(79024+"");
                if (latestVersion == null)
                    return;

                String currentVersion = MyFurniture.getInstance().getDescription().getVersion();

                // Any mismatch triggers the message, including a running version newer than the
                // published one.
                if (!latestVersion.equals(currentVersion)) {
                    SendMessage.sendMessageNoPlch(p, MyFurniture.getInstance().getNameDesign() + " &8(&cOnly for op&8)  &7Your version of MyFurniture is out of date. &8(&7Current: &6" + currentVersion + "&8) &8(&7Latest: &a" + latestVersion + "&8) &7Update your plugin for the latest features / bug fixes / better performance !");
                }
            } catch (Exception err) {
                // A failed lookup or message only prints its stack trace; the join goes on.
                err.printStackTrace();
            }
        }
    }

}
