// Stand-in for PacketEvents (com.github.retrooper.packetevents.PacketEventsAPI): its player and protocol managers.
package com.github.retrooper.packetevents;

import com.github.retrooper.packetevents.manager.player.PlayerManager;
import com.github.retrooper.packetevents.manager.protocol.ProtocolManager;

/**
 * Concrete and non-generic here; the library's class is abstract and generic.
 */
public class PacketEventsAPI {
    private final PlayerManager playerManager = new PlayerManager();
    private final ProtocolManager protocolManager = new ProtocolManager();

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public ProtocolManager getProtocolManager() {
        return protocolManager;
    }
}
