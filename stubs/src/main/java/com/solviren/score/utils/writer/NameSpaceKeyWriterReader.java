// Stand-in for the framework library (com.solviren.score.utils.writer.NameSpaceKeyWriterReader): reads and writes
// values of a persistent data container under the plug-in's namespace (the key lower-cased, e.g. score:mf-id).
package com.solviren.score.utils.writer;

import java.util.Optional;

import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

public class NameSpaceKeyWriterReader {

    public static void writeString(Plugin plugin, PersistentDataContainer pdc, String key, String value) {
        pdc.set(new NamespacedKey(plugin, key), PersistentDataType.STRING, value);
    }

    public static void writeInteger(Plugin plugin, PersistentDataContainer pdc, String key, int value) {
        pdc.set(new NamespacedKey(plugin, key), PersistentDataType.INTEGER, value);
    }

    public static Optional<String> readString(Plugin plugin, PersistentDataContainer pdc, String key) {
        NamespacedKey k = new NamespacedKey(plugin, key);
        return pdc.has(k, PersistentDataType.STRING) ? Optional.ofNullable(pdc.get(k, PersistentDataType.STRING)) : Optional.empty();
    }

    public static Optional<Integer> readInteger(Plugin plugin, PersistentDataContainer pdc, String key) {
        NamespacedKey k = new NamespacedKey(plugin, key);
        return pdc.has(k, PersistentDataType.INTEGER) ? Optional.ofNullable(pdc.get(k, PersistentDataType.INTEGER)) : Optional.empty();
    }
}
