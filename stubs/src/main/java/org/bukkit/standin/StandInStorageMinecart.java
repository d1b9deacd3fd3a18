// Stand-in for the Paper/Bukkit API: a minecart with a chest; its inventory's title is its custom name.
package org.bukkit.standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.minecart.StorageMinecart;
import org.bukkit.inventory.Inventory;

/**
 * Gives a chest minecart a 27-slot inventory that saves only its filled slots by index and puts
 * them back into the same slots on load.
 */
final class StandInStorageMinecart extends StandInEntity implements StorageMinecart {
    private final StandInInventory inventory = new StandInInventory(27, 27, () -> customName != null ? customName : "Minecart with Chest");

    StandInStorageMinecart(UUID uuid, Location location) { super(EntityType.CHEST_MINECART, uuid, location); }

    @Override
    double[] size() { return new double[]{0.98, 0.7}; }

    @Override
    public Inventory getInventory() { return inventory; }

    @Override
    void saveExtra(Map<String, Object> m) {
        Map<Integer, Object> items = new LinkedHashMap<>();
        for (int i = 0; i < 27; i++) if (inventory.getItem(i) != null) items.put(i, StandInItemMeta.save(inventory.getItem(i)));
        if (!items.isEmpty()) m.put("items", items);
    }

    @Override
    void loadExtra(Map<?, ?> m) {
        if (m.get("items") != null)
            ((Map<?, ?>) m.get("items")).forEach((k, v) -> inventory.setItem(((Number) k).intValue(), StandInItemMeta.load((Map<?, ?>) v)));
    }
}
