// Stand-in for the framework library (com.solviren.score.utils.DynamicMeta): an item meta being edited before it is set back on the item.
package com.solviren.score.utils;

import org.bukkit.inventory.meta.ItemMeta;

public class DynamicMeta {
    private final ItemMeta meta;

    public DynamicMeta(ItemMeta meta) {
        this.meta = meta;
    }

    public ItemMeta getMeta() {
        return meta;
    }
}
