// Stand-in for the Paper/Bukkit API: a dropped item entity.
package org.bukkit.standin;

import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

final class StandInItem extends StandInEntity implements Item {
    private ItemStack item = new ItemStack(Material.STONE);

    StandInItem(UUID uuid, Location location) { super(EntityType.ITEM, uuid, location); }

    @Override
    double[] size() { return new double[]{0.25, 0.25}; }

    @Override
    public ItemStack getItemStack() { return item.clone(); }

    void setItemStack(ItemStack stack) { item = stack.clone(); }

    @Override
    void saveExtra(Map<String, Object> m) { m.put("item", StandInItemMeta.save(item)); }

    @Override
    void loadExtra(Map<?, ?> m) { item = StandInItemMeta.load((Map<?, ?>) m.get("item")); }
}
