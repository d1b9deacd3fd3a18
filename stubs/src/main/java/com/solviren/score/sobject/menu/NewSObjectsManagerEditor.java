// Stand-in for the framework library (com.solviren.score.sobject.menu.NewSObjectsManagerEditor): opens the menus that
// list the objects of a manager (the plug-in builds them) for a player.
package com.solviren.score.sobject.menu;

import com.solviren.score.editor.NewGUIManager;
import com.solviren.score.menu.GUI;

public class NewSObjectsManagerEditor extends NewGUIManager<GUI> {

    private static NewSObjectsManagerEditor instance;

    public static NewSObjectsManagerEditor getInstance() {
        if (instance == null) instance = new NewSObjectsManagerEditor();
        return instance;
    }
}
