// Stand-in for the Paper/Bukkit API (org.bukkit.OfflinePlayer).
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();
    UUID getUniqueId();
    boolean isOnline();
    boolean isOp();
    void setOp(boolean op);
    Player getPlayer();
}
