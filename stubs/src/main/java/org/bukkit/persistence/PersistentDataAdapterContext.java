// Stand-in for the Paper/Bukkit API (org.bukkit.persistence.PersistentDataAdapterContext; handed to data type adapters).
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
}
