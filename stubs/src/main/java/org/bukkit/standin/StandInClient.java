// Stand-in for the Paper/Bukkit API: a player's game client, keeping every packet the server sent it (PacketEvents hands them here).
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Player;

public final class StandInClient {
    private static final Map<UUID, List<Object>> RECEIVED = new HashMap<>();

    private StandInClient() {
    }

    public static synchronized void receive(Player player, Object packet) {
        RECEIVED.computeIfAbsent(player.getUniqueId(), k -> new ArrayList<>()).add(packet);
    }

    /** The packets this player's client received, oldest first. */
    public static synchronized List<Object> received(Player player) {
        return new ArrayList<>(RECEIVED.getOrDefault(player.getUniqueId(), List.of()));
    }

    static synchronized void reset() { RECEIVED.clear(); }
}
