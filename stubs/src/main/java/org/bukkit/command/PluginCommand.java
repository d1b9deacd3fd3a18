// Stand-in for the Paper/Bukkit API (org.bukkit.command.PluginCommand): a command declared in plugin.yml.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
        this.executor = owner;
    }

    /** Real behaviour: checks the permission, runs the executor; a false answer sends the usage. */
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!owningPlugin.isEnabled()) throw new CommandException("Cannot execute command '" + label + "' in plugin " + owningPlugin.getName() + " - plugin is disabled.");
        if (!testPermissionSilent(sender)) {
            sender.sendMessage("I'm sorry, but you do not have permission to perform this command.");
            return true;
        }
        boolean ok;
        try {
            ok = executor.onCommand(sender, this, label, args);
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing command '" + label + "' in plugin " + owningPlugin.getName(), ex);
        }
        if (!ok && !getUsage().isEmpty()) for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
        return ok;
    }

    /** Real behaviour: the executor's completions when it completes, else none. */
    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> r = executor instanceof TabCompleter ? ((TabCompleter) executor).onTabComplete(sender, this, alias, args) : null;
        // An empty list comes back here, where Bukkit falls back to Command.tabComplete, which
        // offers the names of matching online players.
        return r == null ? new ArrayList<>() : r;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor == null ? owningPlugin : executor; }

    public Plugin getPlugin() { return owningPlugin; }
}
