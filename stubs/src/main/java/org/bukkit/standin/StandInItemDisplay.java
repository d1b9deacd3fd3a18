// Stand-in for the Paper/Bukkit API: an item display entity.
package org.bukkit.standin;

import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.inventory.ItemStack;

final class StandInItemDisplay extends StandInDisplay implements ItemDisplay {
    private ItemStack item = new ItemStack(Material.AIR, 0);
    private ItemDisplayTransform transform = ItemDisplayTransform.NONE;

    StandInItemDisplay(UUID uuid, Location location) { super(EntityType.ITEM_DISPLAY, uuid, location); }

    @Override
    public ItemStack getItemStack() { return item.clone(); }

    @Override
    public void setItemStack(ItemStack stack) { item = stack == null ? new ItemStack(Material.AIR, 0) : stack.clone(); }

    @Override
    public void setItemDisplayTransform(ItemDisplayTransform t) { transform = t; }

    @Override
    void saveExtra(Map<String, Object> m) {
        super.saveExtra(m);
        m.put("item", StandInItemMeta.save(item));
        m.put("itemTransform", transform.name());
    }

    @Override
    void loadExtra(Map<?, ?> m) {
        super.loadExtra(m);
        item = StandInItemMeta.load((Map<?, ?>) m.get("item"));
        transform = ItemDisplayTransform.valueOf(String.valueOf(m.get("itemTransform")));
    }
}
