// Stand-in for the Paper/Bukkit API (org.bukkit.inventory.meta.ItemMeta): name, lore, model, flags and persistent data of an item.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataHolder;

public interface ItemMeta extends PersistentDataHolder, Cloneable {
    void setDisplayName(String name);
    boolean hasLore();
    List<String> getLore();
    void setLore(List<String> lore);
    void setCustomModelData(Integer data);
    void setItemModel(NamespacedKey itemModel);
    void addItemFlags(ItemFlag... flags);
    ItemMeta clone();
}
