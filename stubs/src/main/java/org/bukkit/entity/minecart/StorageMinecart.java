// Stand-in for the Paper/Bukkit API (org.bukkit.entity.minecart.StorageMinecart): a minecart with a chest.
package org.bukkit.entity.minecart;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.InventoryHolder;

public interface StorageMinecart extends Entity, InventoryHolder {
}
