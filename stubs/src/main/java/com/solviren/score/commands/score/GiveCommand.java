// Stand-in for the framework library (com.solviren.score.commands.score.GiveCommand): "give PLAYER ID [QUANTITY]".
package com.solviren.score.commands.score;

import com.solviren.score.sobject.SObject;
import com.solviren.score.sobject.SObjectBuildable;
import com.solviren.score.sobject.SObjectWithFileManager;
import com.solviren.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveCommand<P extends SPlugin, M extends SObjectWithFileManager<O>, O extends SObject & SObjectBuildable> extends ObjectItemCommand<P, M, O> {

    public GiveCommand(P sPlugin, M manager) {
        super(sPlugin, manager, "give", "{player} {id} [quantity]");
    }

    @Override
    void execute(CommandSender sender, String[] args) {
        Player target = player(sender, args[0]);
        if (target == null) return;
        Optional<O> object = object(sender, args[1]);
        if (!object.isPresent()) return;
        Double amount = args.length > 2 ? number(sender, args[2], "quantity") : Double.valueOf(1);
        if (amount == null) return;
        give(target, object.get(), amount.intValue());
        sm.sendMessage(sender, sPlugin.getNameDesign() + " &7Gave &e" + amount.intValue() + " &7x &e" + object.get().getId() + " &7to &e" + target.getName());
    }

    @Override
    List<String> arguments(String[] args) {
        if (args.length == 2) return players();
        if (args.length == 3) return manager.getLoadedObjectsWith(args[2]);
        if (args.length == 4) return new ArrayList<>(List.of("1", "16", "32", "64"));
        return new ArrayList<>();
    }
}
