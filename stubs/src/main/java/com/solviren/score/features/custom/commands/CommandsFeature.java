// Stand-in for the framework library (com.solviren.score.features.custom.commands): the common part of the command
// features: a list of command lines under their key; each line, its placeholders replaced, goes through the server's
// command dispatcher (a leading '/' is dropped).
package com.solviren.score.features.custom.commands;

import com.solviren.score.commands.runnable.ActionInfo;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.types.list.ListFeature;
import com.solviren.score.utils.placeholders.StringPlaceholder;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public abstract class CommandsFeature<Y extends CommandsFeature<Y>> extends ListFeature<String, Y> {

    public CommandsFeature(FeatureParentInterface parent, FeatureSettingsSCore settings) {
        super(parent, new ArrayList<>(), settings);
    }

    @Override
    protected String readElement(String element) {
        return element;
    }

    /** Who runs the commands of this action (null: nobody, nothing runs). */
    protected abstract CommandSender sender(ActionInfo actionInfo);

    public void runCommands(ActionInfo actionInfo, String itemName) {
        if (value.isEmpty()) return;
        CommandSender sender = sender(actionInfo);
        if (sender == null) return;
        StringPlaceholder sp = actionInfo.getSp();
        for (String line : value) {
            String command = sp == null ? line : sp.replacePlaceholder(line);
            if (command.startsWith("/")) command = command.substring(1);
            Bukkit.dispatchCommand(sender, command);
        }
    }
}
