// Stand-in for the framework library (com.solviren.score.actionbar.ActionbarCommands): "actionbar on|off": whether the
// framework's action bar messages are shown to that player.
package com.solviren.score.actionbar;

import com.solviren.score.utils.messages.SendMessage;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class ActionbarCommands {

    private static final Set<UUID> disabled = new HashSet<>();

    public static void manageCommand(Player player, String arg) {
        if (arg.equalsIgnoreCase("on")) {
            disabled.remove(player.getUniqueId());
            SendMessage.sendMessageNoPlch(player, "&aThe actionbar is now enabled");
        } else if (arg.equalsIgnoreCase("off")) {
            disabled.add(player.getUniqueId());
            SendMessage.sendMessageNoPlch(player, "&cThe actionbar is now disabled");
        } else SendMessage.sendMessageNoPlch(player, "&cUse &6on &cor &6off");
    }
}
