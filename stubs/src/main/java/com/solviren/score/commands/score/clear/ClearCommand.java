// Stand-in for the framework library (com.solviren.score.commands.score.clear.ClearCommand): "clear PLAYER [ALL|HAND]"
// removes every item of the plug-in (an item one of its item managers knows) from that player's inventory.
package com.solviren.score.commands.score.clear;

import com.solviren.score.sobject.SObjectManager;
import com.solviren.score.sobject.manager.ManagerWithBuildable;
import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.messages.SendMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class ClearCommand {

    public static void clearCmd(SPlugin sPlugin, CommandSender sender, String[] args) {
        String error = "&c" + sPlugin.getNameWithBrackets() + " &c";
        if (args.length < 1) {
            SendMessage.sendMessageNoPlch(sender, error + "Usage: &6/" + sPlugin.getShortName().toLowerCase() + " clear {player} [ALL|HAND]");
            return;
        }
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            SendMessage.sendMessageNoPlch(sender, error + "Invalid player: &6" + args[0]);
            return;
        }
        ClearType type = ClearType.ALL;
        if (args.length > 1) {
            try {
                type = ClearType.valueOf(args[1].toUpperCase());
            } catch (IllegalArgumentException e) {
                SendMessage.sendMessageNoPlch(sender, error + "Invalid type: &6" + args[1]);
                return;
            }
        }
        PlayerInventory inv = target.getInventory();
        int removed = 0;
        if (type == ClearType.HAND) {
            if (isOfPlugin(sPlugin, inv.getItemInMainHand())) {
                removed = inv.getItemInMainHand().getAmount();
                inv.setItemInMainHand(null);
            }
        } else {
            ItemStack[] contents = inv.getContents();
            for (int i = 0; i < contents.length; i++) {
                if (!isOfPlugin(sPlugin, contents[i])) continue;
                removed += contents[i].getAmount();
                inv.setItem(i, null);
            }
        }
        SendMessage.sendMessageNoPlch(sender, sPlugin.getNameDesign() + " &7Removed &e" + removed + " &7item(s) from &e" + target.getName());
    }

    private static boolean isOfPlugin(SPlugin sPlugin, ItemStack item) {
        if (item == null || item.getType().isAir()) return false;
        for (SObjectManager<?> m : SObjectManager.getManagers())
            if (m instanceof ManagerWithBuildable && m.getSPlugin().getPlugin().getName().equals(sPlugin.getPlugin().getName())
                    && ((ManagerWithBuildable<?>) m).getObject(item).isPresent()) return true;
        return false;
    }
}
