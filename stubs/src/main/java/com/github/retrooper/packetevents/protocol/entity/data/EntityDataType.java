// Stand-in for PacketEvents (com.github.retrooper.packetevents.protocol.entity.data.EntityDataType): the type of
// one entity metadata value.
package com.github.retrooper.packetevents.protocol.entity.data;

public class EntityDataType<T> {
    private final String name;

    EntityDataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
