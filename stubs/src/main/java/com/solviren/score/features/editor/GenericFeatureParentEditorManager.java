// Stand-in for the framework library (com.solviren.score.features.editor.GenericFeatureParentEditorManager): opens the
// generic editor of a feature parent for a player.
package com.solviren.score.features.editor;

import com.solviren.score.editor.NewGUIManager;
import com.solviren.score.features.FeatureParentInterface;

import org.bukkit.entity.Player;

public class GenericFeatureParentEditorManager extends NewGUIManager<GenericFeatureParentEditor> {

    private static GenericFeatureParentEditorManager instance;

    public static GenericFeatureParentEditorManager getInstance() {
        if (instance == null) instance = new GenericFeatureParentEditorManager();
        return instance;
    }

    public void startEditing(Player player, FeatureParentInterface parent) {
        startEditing(player, new GenericFeatureParentEditor(parent));
    }
}
