// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.InventoryView, what openInventory returns; no member of it is called).
package org.bukkit.inventory;

public interface InventoryView {
}
