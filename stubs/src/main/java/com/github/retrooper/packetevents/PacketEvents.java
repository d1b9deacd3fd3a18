// Stand-in for PacketEvents (com.github.retrooper.packetevents.PacketEvents): the API entry point this plug-in calls.
package com.github.retrooper.packetevents;

public final class PacketEvents {
    private static final PacketEventsAPI API = new PacketEventsAPI();

    private PacketEvents() {
    }

    public static PacketEventsAPI getAPI() {
        return API;
    }
}
