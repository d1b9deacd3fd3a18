// Stand-in for the framework library (com.solviren.score.commands.score.DropCommand): "drop ID QUANTITY X Y Z WORLD":
// the object's item dropped as an item entity there.
package com.solviren.score.commands.score;

import com.solviren.score.sobject.SObject;
import com.solviren.score.sobject.SObjectBuildable;
import com.solviren.score.sobject.SObjectWithFileManager;
import com.solviren.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class DropCommand<P extends SPlugin, M extends SObjectWithFileManager<O>, O extends SObject & SObjectBuildable> extends ObjectItemCommand<P, M, O> {

    public DropCommand(P sPlugin, M manager) {
        super(sPlugin, manager, "drop", "{id} {quantity} {x} {y} {z} {world}");
    }

    @Override
    void execute(CommandSender sender, String[] args) {
        Optional<O> object = object(sender, args[0]);
        if (!object.isPresent()) return;
        Double amount = number(sender, args[1], "quantity");
        Double x = amount == null ? null : number(sender, args[2], "x");
        Double y = x == null ? null : number(sender, args[3], "y");
        Double z = y == null ? null : number(sender, args[4], "z");
        if (z == null) return;
        World world = Bukkit.getWorld(args[5]);
        if (world == null) {
            error(sender, "Invalid world: &6" + args[5]);
            return;
        }
        object.get().dropItem(new Location(world, x, y, z), amount.intValue());
        sm.sendMessage(sender, sPlugin.getNameDesign() + " &7Dropped &e" + amount.intValue() + " &7x &e" + object.get().getId()
                + " &7at &e" + args[2] + " " + args[3] + " " + args[4] + " " + world.getName());
    }

    @Override
    List<String> arguments(String[] args) {
        List<String> list = new ArrayList<>();
        if (args.length == 2) return manager.getLoadedObjectsWith(args[1]);
        if (args.length == 3) list.addAll(List.of("1", "16", "32", "64"));
        if (args.length == 7) for (World w : Bukkit.getWorlds()) list.add(w.getName());
        return list;
    }
}
