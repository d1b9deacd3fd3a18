// Stand-in for PacketEvents (com.github.retrooper.packetevents.protocol.entity.type.EntityTypes): the entity
// types used.
package com.github.retrooper.packetevents.protocol.entity.type;

public final class EntityTypes {
    public static final EntityType TEXT_DISPLAY = new EntityType("minecraft:text_display");
    public static final EntityType ITEM_DISPLAY = new EntityType("minecraft:item_display");
    public static final EntityType SHULKER = new EntityType("minecraft:shulker");

    private EntityTypes() {
    }
}
