/*
 * Parses the arguments of a /mf sub-command and changes the usage or a variable of the placed
 * furniture hit by the player's ray trace. The console gets the usage line, and so does a player
 * whose mode is neither set nor modification, who gives fewer than three arguments or who has no
 * target. A parsed usage amount and a variable update (which needs a fourth argument) each end
 * with a confirmation message. Every path past the target check that does not return early
 * refreshes the hologram.
 */
package hehehe;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.myfurniture.furniture.placedfurniture.TargetResult;
import com.solviren.score.utils.emums.VariableUpdateType;
import com.solviren.score.utils.logging.Utils;
import com.solviren.score.utils.messages.SendMessage;

import java.util.Optional;

import org.bukkit.entity.Player;

/**
 * /mf modification set|modification usage {amount}
 * /mf modification set|modification variable {name} {value}
 * Changes the usage or a variable of the furniture the player looks at: "set" replaces the value,
 * "modification" adds to it.
 */
public class ModificationCommand {

    private final String command;
    private final String[] args;
    private final Player player;

    public ModificationCommand(String command, String[] args, Player player) {
        this.command = command;
        this.args = args;
        this.player = player;
    }

    public void run() {
        String usage = "&c" + MyFurniture.plugin.getNameWithBrackets() + " &cError > &6/mf " + command + " set|modification usage {amount} &cor &6/mf " + command + " set|modification variable {name} {value} &c(looking at a furniture)";
        if (player == null) {
            Utils.sendConsoleMsg(usage);
            return;
        }
        // Both flags are false when args is empty, and at most one can be true because args[0]
        // cannot equal both words.
        boolean set = args.length >= 1 && args[0].equalsIgnoreCase("set");
        boolean modification = args.length >= 1 && args[0].equalsIgnoreCase("modification");
        Optional<TargetResult> targetOpt = FurniturePlacedManager.getInstance().rayTraceFromPlayer(player);
        // The ray trace runs before the argument checks, so it happens even when the arguments are
        // wrong.
        if (!(set || modification) || args.length < 3 || !targetOpt.isPresent()) {
            SendMessage.sendMessageNoPlch(player, usage);
            return;
        }
        FurniturePlaced furniturePlaced = targetOpt.get().getFurniturePlaced();

        if (args[1].equalsIgnoreCase("usage")) {
            int amount;
            try {
                amount = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                SendMessage.sendMessageNoPlch(player, usage);
                return;
            }
            if (set) furniturePlaced.setUsage(amount);
            else furniturePlaced.changeUsage(amount);
            // This is read after the change: if the furniture then reports itself removed,
            // "broken" is shown instead of a number.
            SendMessage.sendMessageNoPlch(player, MyFurniture.plugin.getNameDesign() + " &7Usage of &e" + furniturePlaced.getFurnitureId() + " &7: &e" + (furniturePlaced.isRemoved() ? "broken" : furniturePlaced.getUsage()));
        } else if (args[1].equalsIgnoreCase("variable") && args.length >= 4) {
            String value = furniturePlaced.updateVariable(args[2], args[3], set ? VariableUpdateType.SET : VariableUpdateType.MODIFICATION);
            // Writes the internal data holding the updated variable back onto the furniture's
            // entity.
            furniturePlaced.getInternalData().saveInEntity(furniturePlaced.getEntity());
            SendMessage.sendMessageNoPlch(player, MyFurniture.plugin.getNameDesign() + " &7Variable &e" + args[2].toUpperCase() + " &7of &e" + furniturePlaced.getFurnitureId() + " &7: &e" + value);
        } else {
            SendMessage.sendMessageNoPlch(player, usage);
        }
        // The fallback branch that only sent the usage also reaches this line; an unparsable
        // amount returns before it.
        furniturePlaced.refreshHologram();
    }
}
