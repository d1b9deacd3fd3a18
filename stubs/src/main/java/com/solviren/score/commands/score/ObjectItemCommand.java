// Stand-in for the framework library (the common part of its give / give-folder / drop sub-command helpers): a helper
// answers one sub-command name on the objects (items) of a manager, and completes its arguments.
package com.solviren.score.commands.score;

import com.solviren.score.sobject.SObject;
import com.solviren.score.sobject.SObjectBuildable;
import com.solviren.score.sobject.SObjectWithFileManager;
import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.messages.SendMessage;
import com.solviren.score.utils.numbers.NTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

abstract class ObjectItemCommand<P extends SPlugin, M extends SObjectWithFileManager<O>, O extends SObject & SObjectBuildable> {

    protected final P sPlugin;
    protected final M manager;
    private final String name;
    private final String usage;
    protected final SendMessage sm = new SendMessage();

    ObjectItemCommand(P sPlugin, M manager, String name, String usage) {
        this.sPlugin = sPlugin;
        this.manager = manager;
        this.name = name;
        this.usage = usage;
    }

    abstract void execute(CommandSender sender, String[] args);

    /** Completions of the argument being typed (args[0] is the sub-command). */
    abstract List<String> arguments(String[] args);

    public List<String> getCommands() {
        return new ArrayList<>(List.of(name));
    }

    public void run(CommandSender sender, String command, String[] args, String argumentsStr) {
        if (!command.equals(name)) return;
        if (args.length < usage.split("\\{").length - 1) error(sender, "Usage: &6/" + sPlugin.getShortName().toLowerCase() + " " + name + " " + usage);
        else execute(sender, args);
    }

    public List<String> getArguments(String command, String[] args) {
        return command.equals(name) ? arguments(args) : new ArrayList<>();
    }

    void error(CommandSender sender, String msg) {
        sm.sendMessage(sender, "&c" + sPlugin.getNameWithBrackets() + " &c" + msg);
    }

    Player player(CommandSender sender, String name) {
        Player p = Bukkit.getPlayerExact(name);
        if (p == null) error(sender, "Invalid player: &6" + name);
        return p;
    }

    Optional<O> object(CommandSender sender, String id) {
        Optional<O> o = manager.getLoadedObjectWithID(id);
        if (!o.isPresent()) error(sender, "Invalid id: &6" + id);
        return o;
    }

    /** The number, or null after an error message. */
    Double number(CommandSender sender, String value, String what) {
        if (NTools.isNumber(value)) return Double.parseDouble(value);
        error(sender, "Invalid " + what + ": &6" + value);
        return null;
    }

    /** Gives the object's item(s) to the player (owner: that player); what doesn't fit drops at his feet. */
    void give(Player target, O object, int amount) {
        List<ItemStack> items = new ArrayList<>();
        if (object.canBeStacked()) items.add(object.buildItem(amount, Optional.of(target)));
        else for (int i = 0; i < amount; i++) items.add(object.buildItem(1, Optional.of(target)));
        for (ItemStack item : items)
            for (ItemStack left : target.getInventory().addItem(item).values())
                target.getWorld().dropItem(target.getLocation(), left);
    }

    static List<String> players() {
        List<String> names = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) names.add(p.getName());
        return names;
    }
}
