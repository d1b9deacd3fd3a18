// Stand-in for the framework library (com.solviren.score.utils.itemwriter.ItemKeyWriterReader): writes keys of an item
// into its meta's persistent data (namespace of the plug-in, e.g. myfurniture:mf-id).
package com.solviren.score.utils.itemwriter;

import com.solviren.score.utils.DynamicMeta;
import com.solviren.score.utils.writer.NameSpaceKeyWriterReader;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ItemKeyWriterReader {

    public static ItemKeyWriterReader init() {
        return new ItemKeyWriterReader();
    }

    public void writeString(Plugin plugin, ItemStack item, DynamicMeta dMeta, String key, String value) {
        NameSpaceKeyWriterReader.writeString(plugin, dMeta.getMeta().getPersistentDataContainer(), key, value);
    }
}
