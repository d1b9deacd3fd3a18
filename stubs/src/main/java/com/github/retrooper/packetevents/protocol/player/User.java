// Stand-in for PacketEvents (com.github.retrooper.packetevents.protocol.player.User): a connected player; its
// channel is the Bukkit player.
package com.github.retrooper.packetevents.protocol.player;

public class User {
    private final Object channel;

    public User(Object channel) {
        this.channel = channel;
    }

    public Object getChannel() {
        return channel;
    }
}
