// Stand-in for PacketEvents (com.github.retrooper.packetevents.manager.player.PlayerManager): sends packets to a
// player's stand-in client; a player's User has the player itself as its channel.
package com.github.retrooper.packetevents.manager.player;

import com.github.retrooper.packetevents.protocol.player.User;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;
import org.bukkit.entity.Player;
import org.bukkit.standin.StandInClient;

public class PlayerManager {

    public void sendPacket(Object player, PacketWrapper<?> wrapper) {
        StandInClient.receive((Player) player, wrapper);
    }

    public User getUser(Object player) {
        return player instanceof Player ? new User(player) : null;
    }
}
