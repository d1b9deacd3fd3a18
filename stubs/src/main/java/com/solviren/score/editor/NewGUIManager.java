// Stand-in for the framework library (com.solviren.score.editor.NewGUIManager): opens editors (GUIs) for players.
// Clicking in an editor to change values is the framework's and is not reproduced here.
package com.solviren.score.editor;

import com.solviren.score.menu.GUI;

import org.bukkit.entity.Player;

public class NewGUIManager<T extends GUI> {

    public void startEditing(Player player, T gui) {
        SaveSessionPathManager.getInstance().addToPlayerSessionPath(player, gui.getName());
        gui.openGUISync(player);
    }
}
