// Stand-in for the framework library (com.solviren.score.commands.score.GiveFolderCommand): "give-folder PLAYER FOLDER":
// one item of each object whose file lies in a folder of that name.
package com.solviren.score.commands.score;

import com.solviren.score.sobject.SObject;
import com.solviren.score.sobject.SObjectBuildable;
import com.solviren.score.sobject.SObjectWithFileManager;
import com.solviren.score.splugin.SPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveFolderCommand<P extends SPlugin, M extends SObjectWithFileManager<O>, O extends SObject & SObjectBuildable> extends ObjectItemCommand<P, M, O> {

    public GiveFolderCommand(P sPlugin, M manager) {
        super(sPlugin, manager, "give-folder", "{player} {folder}");
    }

    private static List<String> folders(SObject object) {
        List<String> names = new ArrayList<>();
        File file = object.getFile();
        for (File f = file == null ? null : file.getParentFile(); f != null; f = f.getParentFile()) names.add(f.getName());
        return names;
    }

    @Override
    void execute(CommandSender sender, String[] args) {
        Player target = player(sender, args[0]);
        if (target == null) return;
        int given = 0;
        for (O object : manager.getLoadedObjects()) {
            if (!folders(object).contains(args[1])) continue;
            give(target, object, 1);
            given++;
        }
        if (given == 0) error(sender, "No " + sPlugin.getObjectName() + " in the folder &6" + args[1]);
        else sm.sendMessage(sender, sPlugin.getNameDesign() + " &7Gave &e" + given + " &7item(s) of the folder &e" + args[1] + " &7to &e" + target.getName());
    }

    @Override
    List<String> arguments(String[] args) {
        if (args.length == 2) return players();
        List<String> names = new ArrayList<>();
        if (args.length == 3)
            for (O object : manager.getLoadedObjects())
                if (object.getFile() != null && !names.contains(object.getFile().getParentFile().getName())) names.add(object.getFile().getParentFile().getName());
        return names;
    }
}
