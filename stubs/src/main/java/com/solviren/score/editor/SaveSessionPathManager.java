// Stand-in for the framework library (com.solviren.score.editor.SaveSessionPathManager): the path of editors each
// player went through in the current editing session (their titles, in order), cleared when a new session starts.
package com.solviren.score.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class SaveSessionPathManager {

    private static SaveSessionPathManager instance;

    private final Map<UUID, List<String>> paths = new HashMap<>();

    public static SaveSessionPathManager getInstance() {
        if (instance == null) instance = new SaveSessionPathManager();
        return instance;
    }

    public void addToPlayerSessionPath(Player player, String step) {
        paths.computeIfAbsent(player.getUniqueId(), k -> new ArrayList<>()).add(step);
    }

    public void clearPlayerSessionPath(Player player) {
        paths.remove(player.getUniqueId());
    }
}
