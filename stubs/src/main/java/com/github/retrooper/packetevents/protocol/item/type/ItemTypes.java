// Stand-in for PacketEvents (com.github.retrooper.packetevents.protocol.item.type.ItemTypes): the item types used.
package com.github.retrooper.packetevents.protocol.item.type;

public final class ItemTypes {
    public static final ItemType DIAMOND_SWORD = new ItemType("minecraft:diamond_sword");

    private ItemTypes() {
    }
}
