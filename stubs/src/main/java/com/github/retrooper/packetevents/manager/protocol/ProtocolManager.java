// Stand-in for PacketEvents (com.github.retrooper.packetevents.manager.protocol.ProtocolManager): sends a packet
// on a channel; the stand-in's channels are the players themselves (see User).
package com.github.retrooper.packetevents.manager.protocol;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import org.bukkit.entity.Player;
import org.bukkit.standin.StandInClient;

public class ProtocolManager {

    public void sendPacket(Object channel, PacketWrapper<?> wrapper) {
        StandInClient.receive((Player) channel, wrapper);
    }
}
