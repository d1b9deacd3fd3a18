// Stand-in for PacketEvents (com.github.retrooper.packetevents.protocol.item.type.ItemType): an item type.
package com.github.retrooper.packetevents.protocol.item.type;

public class ItemType {
    private final String name;

    ItemType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
