// Stand-in for PacketEvents (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityMetadata):
// sets metadata entries of an entity on the client.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.protocol.entity.data.EntityData;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.List;

public class WrapperPlayServerEntityMetadata extends PacketWrapper<WrapperPlayServerEntityMetadata> {
    private final int entityId;
    private final List<EntityData> entityMetadata;

    public WrapperPlayServerEntityMetadata(int entityId, List<EntityData> entityMetadata) {
        this.entityId = entityId;
        this.entityMetadata = entityMetadata;
    }

    public int getEntityId() {
        return entityId;
    }

    public List<EntityData> getEntityMetadata() {
        return entityMetadata;
    }
}
