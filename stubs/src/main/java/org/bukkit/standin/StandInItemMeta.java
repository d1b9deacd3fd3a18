// Stand-in for the Paper/Bukkit API: the meta of an item (name, lore, item model, custom model data, flags, persistent data).
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

public final class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private NamespacedKey itemModel;
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private StandInDataContainer pdc = new StandInDataContainer();

    @Override
    public void setDisplayName(String name) { displayName = name; }

    @Override
    public boolean hasLore() { return lore != null; }

    @Override
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    @Override
    public void setLore(List<String> lore) { this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore); }

    @Override
    public void setCustomModelData(Integer data) { customModelData = data; }

    @Override
    public void setItemModel(NamespacedKey itemModel) { this.itemModel = itemModel; }

    @Override
    public void addItemFlags(ItemFlag... f) { flags.addAll(List.of(f)); }

    @Override
    public PersistentDataContainer getPersistentDataContainer() { return pdc; }

    @Override
    public StandInItemMeta clone() {
        StandInItemMeta m = new StandInItemMeta();
        m.displayName = displayName;
        m.setLore(lore);
        m.customModelData = customModelData;
        m.itemModel = itemModel;
        m.flags = EnumSet.copyOf(flags);
        m.pdc = StandInDataContainer.fromMap(pdc.toMap());
        return m;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StandInItemMeta)) return false;
        StandInItemMeta m = (StandInItemMeta) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && Objects.equals(customModelData, m.customModelData)
                && Objects.equals(itemModel, m.itemModel) && flags.equals(m.flags) && pdc.equals(m.pdc);
    }

    @Override
    public int hashCode() { return Objects.hash(displayName, lore, customModelData, itemModel); }

    @Override
    public String toString() { return "ItemMeta{" + describe() + "}"; }

    /** name, lore, model and tags for the console listings. */
    String describe() {
        StringBuilder sb = new StringBuilder();
        if (displayName != null) sb.append(" name=\"").append(displayName).append('"');
        if (lore != null) sb.append(" lore=").append(lore);
        if (itemModel != null) sb.append(" model=").append(itemModel);
        if (customModelData != null) sb.append(" customModelData=").append(customModelData);
        if (!pdc.isEmpty()) sb.append(" tags={").append(pdc.describe()).append('}');
        return sb.toString().trim();
    }

    /** Compact form of an item stack for saving: type, amount, meta. */
    static Map<String, Object> save(ItemStack item) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", item.getType().name());
        m.put("amount", item.getAmount());
        if (!item.hasItemMeta()) return m;
        StandInItemMeta meta = (StandInItemMeta) item.getItemMeta();
        if (meta.displayName != null) m.put("name", meta.displayName);
        if (meta.lore != null) m.put("lore", meta.lore);
        if (meta.itemModel != null) m.put("model", meta.itemModel.toString());
        if (meta.customModelData != null) m.put("customModelData", meta.customModelData);
        if (!meta.flags.isEmpty()) m.put("flags", meta.flags.stream().map(Enum::name).toList());
        if (!meta.pdc.isEmpty()) m.put("pdc", meta.pdc.toMap());
        return m;
    }

    @SuppressWarnings("unchecked")
    static ItemStack load(Map<?, ?> m) {
        ItemStack item = new ItemStack(Material.valueOf(String.valueOf(m.get("type"))), ((Number) m.get("amount")).intValue());
        if (item.getType().isAir()) return item;
        StandInItemMeta meta = new StandInItemMeta();
        meta.displayName = (String) m.get("name");
        meta.setLore((List<String>) m.get("lore"));
        if (m.get("model") != null) meta.itemModel = NamespacedKey.fromString(String.valueOf(m.get("model")));
        meta.customModelData = (Integer) m.get("customModelData");
        if (m.get("flags") != null) ((List<String>) m.get("flags")).forEach(f -> meta.flags.add(ItemFlag.valueOf(f)));
        meta.pdc = StandInDataContainer.fromMap((Map<?, ?>) m.get("pdc"));
        item.setItemMeta(meta);
        return item;
    }

    /** One line for the console listings: TYPE xAMOUNT name=.. lore=.. model=.. tags={..}. */
    static String describe(ItemStack item) {
        String meta = item.hasItemMeta() ? ((StandInItemMeta) item.getItemMeta()).describe() : "";
        return item.getType() + " x" + item.getAmount() + (meta.isEmpty() ? "" : " " + meta);
    }
}
