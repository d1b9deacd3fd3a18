// Stand-in for the Paper/Bukkit API: a connected player (inventory, open inventory, look direction, sneaking,
// operator status, entity visibility, messages printed as "[NAME] text").
package org.bukkit.standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.RayTraceResult;

public final class StandInPlayer extends StandInEntity implements Player {
    private final String name;
    private final StandInPlayerInventory inventory = new StandInPlayerInventory();
    StandInInventory openTop;
    private boolean sneaking;
    boolean online = true;
    /**
     * Here the game mode is fixed at survival; on a real player it can change, and it starts from
     * the server's default.
     */
    private final GameMode gameMode = GameMode.SURVIVAL;
    private final Map<UUID, Set<Plugin>> hidden = new HashMap<>();
    final Set<UUID> tracked = new HashSet<>();

    StandInPlayer(String name, Location location) {
        super(EntityType.PLAYER, StandInServer.offlineUuid(name), location);
        this.name = name;
    }

    @Override
    double[] size() { return new double[]{0.6, sneaking ? 1.5 : 1.8}; }

    @Override
    public String getName() { return name; }

    @Override
    public void sendMessage(String message) { StandInServer.print("[" + name + "] " + message); }

    @Override
    public boolean isOp() { return StandInServer.get().ops.contains(uuid); }

    @Override
    public void setOp(boolean op) {
        if (op) StandInServer.get().ops.add(uuid);
        else StandInServer.get().ops.remove(uuid);
    }

    @Override
    public boolean isOnline() { return online; }

    @Override
    public Player getPlayer() { return online ? this : null; }

    @Override
    public void remove() { throw new UnsupportedOperationException("Cannot remove player " + name + ", use Player#kickPlayer(String) instead."); }

    @Override
    public Location getEyeLocation() { return getLocation().add(0, sneaking ? 1.27 : 1.62, 0); }

    @Override
    public RayTraceResult rayTraceBlocks(double maxDistance) {
        Location eye = getEyeLocation();
        return world().rayTraceBlocks(eye, eye.getDirection(), maxDistance);
    }

    /**
     * This does nothing here; on Paper it plays the main-hand swing animation for other players.
     */
    @Override
    public void swingMainHand() {
    }

    /**
     * This does nothing here; on Paper it plays the off-hand swing animation for other players.
     */
    @Override
    public void swingOffHand() {
    }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    @Override
    public InventoryView openInventory(Inventory inv) {
        // This only records the top inventory and returns an empty view; the real server also
        // fires InventoryOpenEvent.
        openTop = (StandInInventory) inv;
        return new InventoryView() {
        };
    }

    @Override
    public void closeInventory() { openTop = null; }

    @Override
    public GameMode getGameMode() { return gameMode; }

    @Override
    public boolean isSneaking() { return sneaking; }

    void setSneaking(boolean sneak) { sneaking = sneak; }

    @Override
    public void hideEntity(Plugin plugin, Entity entity) {
        if (entity != this) hidden.computeIfAbsent(entity.getUniqueId(), k -> new HashSet<>()).add(plugin);
    }

    @Override
    public void showEntity(Plugin plugin, Entity entity) {
        Set<Plugin> by = hidden.get(entity.getUniqueId());
        if (by != null && by.remove(plugin) && by.isEmpty()) hidden.remove(entity.getUniqueId());
    }

    @Override
    public boolean canSee(Entity entity) { return !hidden.containsKey(entity.getUniqueId()); }

    @Override
    public void addResourcePack(UUID id, String url, byte[] hash, String prompt, boolean force) {
        StandInServer.print("Resource pack sent to " + name + ": " + url + (force ? " (required)" : ""));
    }

    @Override
    public String toString() { return "StandInPlayer{name=" + name + "}"; }
}
