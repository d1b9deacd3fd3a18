// Stand-in for PacketEvents (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerSetPassengers):
// sets the passengers of a vehicle entity on the client.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerSetPassengers extends PacketWrapper<WrapperPlayServerSetPassengers> {
    private final int entityId;
    private final int[] passengers;

    public WrapperPlayServerSetPassengers(int entityId, int[] passengers) {
        this.entityId = entityId;
        this.passengers = passengers;
    }

    public int getEntityId() {
        return entityId;
    }

    public int[] getPassengers() {
        return passengers;
    }
}
