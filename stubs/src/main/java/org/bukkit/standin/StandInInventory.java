// Stand-in for the Paper/Bukkit API: an inventory of item slots (chests, GUIs, storage carts); reads give the stored
// stacks themselves, as the real server's item mirrors do, writes store copies.
package org.bukkit.standin;

import java.util.HashMap;
import java.util.function.Supplier;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {
    final ItemStack[] items;
    private final int storageSize;
    final Supplier<String> title;

    StandInInventory(int size, int storageSize, Supplier<String> title) {
        this.items = new ItemStack[size];
        this.storageSize = storageSize;
        this.title = title;
    }

    @Override
    public int getSize() { return items.length; }

    @Override
    public ItemStack getItem(int index) { return items[index] == null || items[index].isEmpty() ? null : items[index]; }

    @Override
    public void setItem(int index, ItemStack item) { items[index] = item == null || item.isEmpty() ? null : item.clone(); }

    /** Real behaviour: fills similar stacks first, then empty slots; what does not fit comes back by argument index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            ItemStack item = add[i];
            // A null item here throws NullPointerException; Bukkit rejects it with
            // IllegalArgumentException before touching the inventory.
            int amount = item.getAmount();
            for (int s = 0; s < storageSize && amount > 0; s++) {
                ItemStack have = getItem(s);
                if (have == null || !have.isSimilar(item) || have.getAmount() >= have.getMaxStackSize()) continue;
                int moved = Math.min(amount, have.getMaxStackSize() - have.getAmount());
                have.setAmount(have.getAmount() + moved);
                amount -= moved;
            }
            for (int s = 0; s < storageSize && amount > 0; s++) {
                if (getItem(s) != null) continue;
                ItemStack put = item.clone();
                put.setAmount(Math.min(amount, item.getMaxStackSize()));
                items[s] = put;
                amount -= put.getAmount();
            }
            if (amount > 0) {
                item.setAmount(amount);
                left.put(i, item);
            }
        }
        return left;
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] r = new ItemStack[items.length];
        for (int i = 0; i < r.length; i++) r[i] = getItem(i);
        return r;
    }

    @Override
    public void clear() { java.util.Arrays.fill(items, null); }

    /** Each non-empty slot as "  slot N: TYPE xAMOUNT name=.. lore=.. model=.. tags={..}", or " empty". */
    String describe() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++)
            if (getItem(i) != null) sb.append("\n  slot ").append(i).append(": ").append(StandInItemMeta.describe(items[i]));
        return sb.length() == 0 ? " empty" : sb.toString();
    }
}
