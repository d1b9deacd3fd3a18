// Stand-in for the Paper/Bukkit API: a player's inventory (0-8 hotbar, 9-35 storage, 36-39 armour, 40 off hand).
package org.bukkit.standin;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

final class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
    private int held;

    StandInPlayerInventory() { super(41, 36, () -> "Crafting"); }

    @Override
    public ItemStack getItemInMainHand() { return orAir(getItem(held)); }

    @Override
    public void setItemInMainHand(ItemStack item) { setItem(held, item); }

    @Override
    public ItemStack getItemInOffHand() { return orAir(getItem(40)); }

    private static ItemStack orAir(ItemStack i) { return i == null ? new ItemStack(Material.AIR, 0) : i; }

    @Override
    public int getHeldItemSlot() { return held; }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        held = slot;
    }
}
