package hehehe;

import com.solviren.myfurniture.configs.GeneralConfig;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * This class loads the player's data and sends the resource pack to the player when they join the server
 */
public class PlayerJoinResourcePackListener implements Listener {

    /**
     * Fixed id, so a re-sent pack replaces the earlier one on the client instead of stacking.
     */
    private final UUID resourcePackId = UUID.fromString("413f5ae3-c9a3-451e-a795-8482c6960ee4");

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Settings load first, since the render task reads this player's settings.
        PlayerSettingsLoader.getInstance().loadPlayerSettingsOf(event.getPlayer());

        EntityFurnitureLoader.getInstance().loadFor(event.getPlayer());
        String url = GeneralConfig.getInstance().getResourcePackUrl();

        if (url.isEmpty()) {
            return;
        }
        // The pack is sent as required, with no hash and an empty prompt.
        event.getPlayer().addResourcePack(resourcePackId, url, null, "", true);
    }
}
