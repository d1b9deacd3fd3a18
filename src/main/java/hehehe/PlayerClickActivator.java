/*
 * Turns three kinds of Bukkit player event into furniture activations: a block or air interaction,
 * a click on an entity, and an arm-swing animation. Each overload wraps its event in an EventInfo,
 * adds the player and the PLAYER_ALL_CLICK_ON option, hands it to the ActivationHandler singleton
 * for the given placed furniture, and then starts that player's interaction cooldown.
 */
package hehehe;

import com.solviren.myfurniture.furniture.activators.Option;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.score.sobject.sactivator.EventInfo;

import java.util.Optional;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerClickActivator {
    public static void activateByPlayer(PlayerInteractEvent event, FurniturePlaced furniturePlaced) {
        Player player = event.getPlayer();
        EventInfo eInfo = new EventInfo(event);
        eInfo.setPlayer(Optional.of(player));
        // All overloads set the same option, so only the wrapped event tells the click source
        // apart.
        eInfo.setOption(Option.PLAYER_ALL_CLICK_ON);
        ActivationHandler.getInstance().activate(furniturePlaced, eInfo);
        // Runs after activate, so if activate throws, no cooldown starts.
        InteractionCooldown.getInstance().startCooldown(player.getUniqueId());
    }

    /**
     * Same steps for a click on an entity.
     */
    public static void activateByPlayer(PlayerInteractAtEntityEvent event, FurniturePlaced furniturePlaced){
        Player player = event.getPlayer();
        EventInfo eInfo = new EventInfo(event);
        eInfo.setPlayer(Optional.of(player));
        eInfo.setOption(Option.PLAYER_ALL_CLICK_ON);
        ActivationHandler.getInstance().activate(furniturePlaced, eInfo);
        InteractionCooldown.getInstance().startCooldown(player.getUniqueId());
    }

    /**
     * Same steps for an arm swing.
     */
    public static void activateByPlayer(PlayerAnimationEvent event, FurniturePlaced furniturePlaced) {
        Player player = event.getPlayer();
        EventInfo eInfo = new EventInfo(event);
        eInfo.setPlayer(Optional.of(player));
        eInfo.setOption(Option.PLAYER_ALL_CLICK_ON);
        ActivationHandler.getInstance().activate(furniturePlaced, eInfo);
        InteractionCooldown.getInstance().startCooldown(player.getUniqueId());
    }
}
