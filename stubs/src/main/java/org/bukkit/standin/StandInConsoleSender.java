// Stand-in for the Paper/Bukkit API: the server console as a command sender (an operator; its messages print as they are).
package org.bukkit.standin;

import net.kyori.adventure.text.Component;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

final class StandInConsoleSender implements ConsoleCommandSender {
    private final StandInServer server;

    StandInConsoleSender(StandInServer server) { this.server = server; }

    @Override
    public void sendMessage(String message) { StandInServer.print(message); }

    @Override
    public void sendMessage(Component message) { sendMessage(StandInServer.plain(message)); }

    @Override
    public String getName() { return "CONSOLE"; }

    @Override
    public Server getServer() { return server; }

    @Override
    public boolean isOp() { return true; }

    @Override
    public void setOp(boolean op) { throw new UnsupportedOperationException("Cannot change operator status of server console"); }

    @Override
    public boolean hasPermission(String name) { return true; }
}
