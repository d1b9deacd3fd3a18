// Stand-in for the framework library (com.solviren.score.menu.GUI): a menu is a Bukkit inventory held by this object,
// filled with items at slots and opened for a player. Only the members this plug-in and the other stand-ins call.
package com.solviren.score.menu;

import com.solviren.score.utils.strings.StringConverter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class GUI implements InventoryHolder {

    public static final String TITLE_COLOR = "&e&l";
    public static final String CLICK_HERE_TO_CHANGE = "&7&oClick here to change";
    public static final String BACK = "&c&lBack";
    public static final String RESET = "&6&lReset";
    public static final String SAVE = "&a&lSave";

    public static final Material RED = Material.RED_STAINED_GLASS_PANE;
    public static final Material ORANGE = Material.ORANGE_STAINED_GLASS_PANE;
    public static final Material GREEN = Material.LIME_STAINED_GLASS_PANE;

    private final String name;
    private final Inventory inv;

    public GUI(String name, int size) {
        this.name = StringConverter.coloredString(name);
        this.inv = Bukkit.createInventory(this, size, this.name);
    }

    /**
     * Puts an item at the slot, its name and lore lines coloured, its flags hidden when asked. Glow (an
     * enchantment shine) is not drawn here: no caller asks for it.
     */
    public ItemStack createItem(Material material, int amount, int slot, String name, boolean glow, boolean hideFlags, String... lore) {
        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(StringConverter.coloredString(name));
        List<String> lines = new ArrayList<>();
        for (String line : lore) lines.add(StringConverter.coloredString(line));
        meta.setLore(lines);
        if (hideFlags) meta.addItemFlags(ItemFlag.values());
        item.setItemMeta(meta);
        inv.setItem(slot, item);
        return item;
    }

    public void openGUISync(Player player) {
        player.openInventory(inv);
    }

    public String getName() {
        return name;
    }

    @Override
    public @NotNull Inventory getInventory() {
        return inv;
    }
}
