// Stand-in for PacketEvents (com.github.retrooper.packetevents.protocol.entity.type.EntityType): an entity type.
package com.github.retrooper.packetevents.protocol.entity.type;

public class EntityType {
    private final String name;

    EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
