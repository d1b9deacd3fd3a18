// Stand-in for the Paper/Bukkit API (org.bukkit.entity.Player).
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity, OfflinePlayer {
    @Override
    String getName();
    @Override
    UUID getUniqueId();
    @Override
    boolean isOp();
    @Override
    void setOp(boolean op);
    boolean isSneaking();
    void hideEntity(Plugin plugin, Entity entity);
    void showEntity(Plugin plugin, Entity entity);
    boolean canSee(Entity entity);
    void addResourcePack(UUID id, String url, byte[] hash, String prompt, boolean force);
}
