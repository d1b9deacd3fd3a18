package hehehe;

import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.FurnitureManager;
import com.solviren.score.menu.GUI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Menu of every loaded furniture, by id: each shows its icon with its description (id, path,
 * activators). A chest holds 54 items; furniture beyond that are not shown.
 */
public class FurnitureBackEditorMenu extends GUI {

    public FurnitureBackEditorMenu() {
        super("&lFurniture", 54);
        this.load();
    }

    public void load() {
        // Cleared first so a reload leaves no icons of furniture no longer loaded.
        getInventory().clear();
        List<Furniture> furniture = new ArrayList<>(FurnitureManager.getInstance().getLoadedObjects());
        // Natural String order, so upper-case ids come before lower-case ones.
        furniture.sort(Comparator.comparing(Furniture::getId));
        int slot = 0;
        for (Furniture f : furniture) {
            // Stops at 54 filled slots; the rest are not shown.
            if (slot == getInventory().getSize()) break;
            ItemStack icon = f.getIconItem();
            ItemMeta meta = icon.getItemMeta();
            // The lore is replaced by the description; any lore the icon had is not kept.
            meta.setLore(f.getDescription());
            icon.setItemMeta(meta);
            getInventory().setItem(slot++, icon);
        }
    }
}
