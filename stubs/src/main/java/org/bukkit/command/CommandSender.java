// Stand-in for the Paper/Bukkit API (org.bukkit.command.CommandSender, with Permissible and ServerOperator folded in).
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import org.bukkit.Server;

public interface CommandSender extends Audience {
    void sendMessage(String message);
    String getName();
    Server getServer();
    boolean isOp();
    void setOp(boolean op);
    boolean hasPermission(String name);
}
