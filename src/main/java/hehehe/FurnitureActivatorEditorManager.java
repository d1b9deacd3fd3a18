/*
 * Single, lazily created manager that opens activator editors for players.
 */
package hehehe;

import com.solviren.myfurniture.furniture.activators.FurnitureActivator;
import com.solviren.score.editor.NewGUIManager;

import org.bukkit.entity.Player;

/**
 * Opens the editor of a furniture activator.
 */
public class FurnitureActivatorEditorManager extends NewGUIManager<FurnitureActivatorEditor> {

    /**
     * Created on the first getInstance call, with no synchronization.
     */
    private static FurnitureActivatorEditorManager instance;

    public static FurnitureActivatorEditorManager getInstance() {
        if (instance == null) {
            instance = new FurnitureActivatorEditorManager();
        }
        return instance;
    }

    /**
     * Builds a new editor on each call, so the menu shows the activator's features as they are at
     * that moment, then passes it to the inherited startEditing.
     */
    public void startEditing(Player player, FurnitureActivator activator) {
        startEditing(player, new FurnitureActivatorEditor(activator));
    }
}
