// Stand-in for NBT-API (de.tr7zw.nbtapi.NBTItem): reads an item's custom string tags; the stand-in keeps them in
// the item meta's persistent data, a tag NAME being any key whose name is NAME (case ignored).
package de.tr7zw.nbtapi;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class NBTItem {
    private final ItemStack item;

    public NBTItem(ItemStack item) {
        this.item = item;
    }

    /**
     * Empty or non-string tags read as absent here, unlike NBT-API's hasKey.
     */
    public Boolean hasKey(String key) {
        return !getString(key).isEmpty();
    }

    // "" when the tag is absent, as the real getter answers
    public String getString(String key) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return "";
        for (NamespacedKey k : meta.getPersistentDataContainer().getKeys()) {
            if (k.getKey().equalsIgnoreCase(key)) {
                String value = meta.getPersistentDataContainer().get(k, PersistentDataType.STRING);
                if (value != null) return value;
            }
        }
        return "";
    }
}
