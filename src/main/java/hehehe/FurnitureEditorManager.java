package hehehe;

import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.score.editor.NewGUIManager;
import com.solviren.score.menu.GUI;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Opens the editors of a furniture, of its display features, and of a placed furniture.
 */
public class FurnitureEditorManager extends NewGUIManager<GUI> {

    private static FurnitureEditorManager instance;

    /**
     * The instance is created on the first call and shared by every later call.
     */
    public static FurnitureEditorManager getInstance() {
        if (instance == null) {
            instance = new FurnitureEditorManager();
        }
        return instance;
    }

    public void startEditing(Player player, Furniture furniture) {
        startEditing(player, new FurnitureEditorSettings(furniture));
    }

    public void startEditing(Player player, DisplayFeatures displayFeatures) {
        startEditing(player, new DisplayFeaturesEditor(displayFeatures));
    }

    /**
     * A placed furniture has no feature of its own: its editor shows its icon with its description
     * (id, location, owner, usage, variables) and the back button to the list of placed furniture.
     */
    public void startEditing(Player player, FurniturePlaced furniturePlaced) {
        // Nine slots: the icon goes in slot 0 and the back button in slot 8.
        GUI gui = new GUI("&lPlaced furniture &8(" + furniturePlaced.getMfId() + ")", 9);
        ItemStack icon = furniturePlaced.getIconItem();
        // Changes to the meta reach the item only through setItemMeta, so the meta with its lore
        // is written back.
        ItemMeta meta = icon.getItemMeta();
        meta.setLore(furniturePlaced.getDescription());
        icon.setItemMeta(meta);
        gui.getInventory().setItem(0, icon);
        gui.createItem(GUI.RED, 1, 8, GUI.BACK, false, false);
        startEditing(player, gui);
    }
}
