// Stand-in for the framework library (com.solviren.score.pack.custom.PackManager): the resource packs the framework
// hosts. Pack hosting is plain here: packs are recorded and the load/unload printed, no web server runs.
package com.solviren.score.pack.custom;

import com.solviren.score.utils.logging.Utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class PackManager {

    private static PackManager instance;
    private final Map<UUID, PackSettings> packs = new LinkedHashMap<>();

    public static PackManager getInstance() {
        if (instance == null) instance = new PackManager();
        return instance;
    }

    public void addPack(PackSettings pack) {
        packs.put(pack.getId(), pack);
        Utils.sendConsoleMsg("&6SCore &7Pack &e" + pack.getId() + " &7of &e" + pack.getPlugin().getName() + " &7loaded: &e" + pack.getFilePath());
    }

    public void removePack(UUID id) {
        PackSettings pack = packs.remove(id);
        if (pack != null) Utils.sendConsoleMsg("&6SCore &7Pack &e" + id + " &7of &e" + pack.getPlugin().getName() + " &7unloaded");
    }

    public Optional<PackSettings> getPack(UUID id) {
        return Optional.ofNullable(packs.get(id));
    }
}
