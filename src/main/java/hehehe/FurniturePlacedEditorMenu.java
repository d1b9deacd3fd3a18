package hehehe;

import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlaced;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;
import com.solviren.score.menu.GUI;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Menu of the placed furniture that pass every predicate, in the comparator's order when one is
 * set: each shows its furniture's icon with its description (id, location, owner, usage,
 * variables). A chest holds 54 items; the ones beyond are not shown.
 */
public class FurniturePlacedEditorMenu extends GUI {

    private List<Predicate<FurniturePlaced>> predicates = new ArrayList<>();
    private Comparator<FurniturePlaced> comparator;

    public FurniturePlacedEditorMenu() {
        super("&lPlaced furniture", 54);
        this.load();
    }

    public void load() {
        // Cleared first, so a reload with fewer matches leaves no old icons behind.
        getInventory().clear();
        List<FurniturePlaced> placed = new ArrayList<>();
        for (FurniturePlaced furniturePlaced : FurniturePlacedManager.getInstance().getObjects()) {
            // An empty predicate list lets every placed furniture through.
            if (predicates.stream().allMatch(predicate -> predicate.test(furniturePlaced))) {
                placed.add(furniturePlaced);
            }
        }
        // Without a comparator, the order the manager gives is kept.
        if (comparator != null) placed.sort(comparator);
        int slot = 0;
        for (FurniturePlaced furniturePlaced : placed) {
            // Stopping at the inventory size (54) keeps setItem inside the chest.
            if (slot == getInventory().getSize()) break;
            ItemStack icon = furniturePlaced.getIconItem();
            ItemMeta meta = icon.getItemMeta();
            meta.setLore(furniturePlaced.getDescription());
            icon.setItemMeta(meta);
            getInventory().setItem(slot++, icon);
        }
    }

    /**
     * New predicates and a new comparator only take effect on the next load.
     */
    public void setPredicates(List<Predicate<FurniturePlaced>> predicates) {
        this.predicates = predicates;
    }

    public void setComparator(Comparator<FurniturePlaced> comparator) {
        this.comparator = comparator;
    }
}
