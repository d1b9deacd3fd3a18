// Stand-in for the framework library (com.solviren.score.sobject.InternalData): the data of one item or placed object:
// owner, usage (-1: unlimited / not set) and variables (names upper case), kept in the persistent data of the item or
// entity under the framework's namespace: score:usage, score:owner, score:var-<name>.
package com.solviren.score.sobject;

import com.solviren.score.SCore;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class InternalData {

    private static final String VAR_PREFIX = "var-";

    private UUID ownerUUID;
    private int usage = -1;
    private Map<String, String> variables = new HashMap<>();
    private final VariableRealsList variableReals = new VariableRealsList(this);

    public InternalData setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
        return this;
    }

    public InternalData setUsage(int usage) {
        this.usage = usage;
        return this;
    }

    public InternalData setVariables(Map<String, String> variables) {
        this.variables = new HashMap<>(variables);
        variableReals.refresh();
        return this;
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public Optional<UUID> getOwnerUUIDOptional() {
        return Optional.ofNullable(ownerUUID);
    }

    /** The owner when online. */
    public Optional<Player> getOwnerOptional() {
        return ownerUUID == null ? Optional.empty() : Optional.ofNullable(Bukkit.getPlayer(ownerUUID));
    }

    public int getUsage() {
        return usage;
    }

    public Map<String, String> getVariables() {
        return variables;
    }

    public VariableRealsList getVariableRealsList() {
        return variableReals;
    }

    @Override
    public InternalData clone() {
        return new InternalData().setOwnerUUID(ownerUUID).setUsage(usage).setVariables(variables);
    }

    public void loadFromItem(ItemStack item, SObject config) {
        ItemMeta meta = item.getItemMeta();
        if (meta != null) load(meta.getPersistentDataContainer());
    }

    public void loadFromEntity(Entity entity, SObject config) {
        load(entity.getPersistentDataContainer());
    }

    public void saveInEntity(Entity entity) {
        save(entity.getPersistentDataContainer());
    }

    public void saveInItem(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return;
        save(meta.getPersistentDataContainer());
        item.setItemMeta(meta);
    }

    private void load(PersistentDataContainer pdc) {
        Integer u = pdc.get(key("usage"), PersistentDataType.INTEGER);
        usage = u == null ? -1 : u;
        String owner = pdc.get(key("owner"), PersistentDataType.STRING);
        ownerUUID = owner == null ? null : UUID.fromString(owner);
        variables = new HashMap<>();
        for (NamespacedKey k : pdc.getKeys())
            if (k.getNamespace().equals(key("usage").getNamespace()) && k.getKey().startsWith(VAR_PREFIX))
                variables.put(k.getKey().substring(VAR_PREFIX.length()).toUpperCase(), pdc.get(k, PersistentDataType.STRING));
        variableReals.refresh();
    }

    private void save(PersistentDataContainer pdc) {
        if (usage == -1) pdc.remove(key("usage"));
        else pdc.set(key("usage"), PersistentDataType.INTEGER, usage);
        if (ownerUUID == null) pdc.remove(key("owner"));
        else pdc.set(key("owner"), PersistentDataType.STRING, ownerUUID.toString());
        for (NamespacedKey k : new java.util.ArrayList<>(pdc.getKeys()))
            if (k.getNamespace().equals(key("usage").getNamespace()) && k.getKey().startsWith(VAR_PREFIX)) pdc.remove(k);
        for (Map.Entry<String, String> e : variables.entrySet())
            if (e.getValue() != null) pdc.set(key(VAR_PREFIX + e.getKey()), PersistentDataType.STRING, e.getValue());
    }

    private static NamespacedKey key(String key) {
        return new NamespacedKey(SCore.plugin, key);
    }
}
