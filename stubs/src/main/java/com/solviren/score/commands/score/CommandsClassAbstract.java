// Stand-in for the framework library (com.solviren.score.commands.score.CommandsClassAbstract): a plug-in's main
// command with sub-commands. "/CMD" alone lists those the sender may use; a player needs operator or PLUGIN.cmd.<sub-command>
// (e.g. myfurniture.cmd.give), the console may run all; tab completion of the sub-command, then of its arguments.
package com.solviren.score.commands.score;

import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.messages.SendMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public abstract class CommandsClassAbstract<T extends SPlugin> implements CommandExecutor, TabCompleter {

    private final T sPlugin;
    private final List<String> commands = new ArrayList<>();
    private final SendMessage sm = new SendMessage();

    public CommandsClassAbstract(T sPlugin) {
        this.sPlugin = sPlugin;
    }

    public abstract void runCommand(CommandSender sender, Player player, String command, String[] args, String argumentsStr);

    public abstract List<String> getOnTabCompleteArguments(CommandSender sender, Command command, String alias, String[] args);

    public void addCommand(String command) {
        if (!commands.contains(command)) commands.add(command);
    }

    public void addCommands(List<String> commands) {
        commands.forEach(this::addCommand);
    }

    public T getSPlugin() {
        return sPlugin;
    }

    public SendMessage getSm() {
        return sm;
    }

    public List<String> getArgumentsQuantity() {
        return new ArrayList<>(Arrays.asList("1", "16", "32", "64"));
    }

    private boolean canUse(CommandSender sender, String command) {
        return !(sender instanceof Player) || sender.isOp()
                || sender.hasPermission(sPlugin.getPlugin().getName().toLowerCase() + ".cmd." + command);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length == 0) {
            sm.sendMessage(sender, "&7&m-----&r " + sPlugin.getNameDesign() + " &7commands &7&m-----");
            for (String command : commands) if (canUse(sender, command)) sm.sendMessage(sender, "&6/" + label + " " + command);
            return true;
        }
        String command = args[0];
        if (!commands.contains(command)) {
            sm.sendMessage(sender, "&c" + sPlugin.getNameWithBrackets() + " &cUnknown command: &6" + command + " &7(/" + label + " lists the commands)");
            return true;
        }
        if (!canUse(sender, command)) {
            sm.sendMessage(sender, "&c" + sPlugin.getNameWithBrackets() + " &cYou don't have the permission &6"
                    + sPlugin.getPlugin().getName().toLowerCase() + ".cmd." + command);
            return true;
        }
        String[] subArgs = Arrays.copyOfRange(args, 1, args.length);
        runCommand(sender, sender instanceof Player ? (Player) sender : null, command, subArgs, String.join(" ", subArgs));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
        List<String> result = new ArrayList<>();
        if (args.length == 1) {
            for (String command : commands)
                if (command.startsWith(args[0].toLowerCase()) && canUse(sender, command)) result.add(command);
            return result;
        }
        if (args.length == 0 || !canUse(sender, args[0])) return result;
        List<String> arguments = getOnTabCompleteArguments(sender, cmd, alias, args);
        String last = args[args.length - 1].toLowerCase();
        if (arguments != null) for (String a : arguments) if (a.toLowerCase().startsWith(last)) result.add(a);
        return result;
    }
}
