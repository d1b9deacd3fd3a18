// Stand-in for PacketEvents (com.github.retrooper.packetevents.protocol.entity.data.EntityData): one entity
// metadata entry (index, type, value).
package com.github.retrooper.packetevents.protocol.entity.data;

public class EntityData {
    private final int index;
    private final EntityDataType<?> type;
    private final Object value;

    public EntityData(int index, EntityDataType<?> type, Object value) {
        this.index = index;
        this.type = type;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public EntityDataType<?> getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
