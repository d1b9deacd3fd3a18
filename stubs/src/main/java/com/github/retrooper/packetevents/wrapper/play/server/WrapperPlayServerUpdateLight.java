// Stand-in for PacketEvents (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerUpdateLight):
// light data of one chunk column for the client.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.protocol.world.chunk.LightData;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

public class WrapperPlayServerUpdateLight extends PacketWrapper<WrapperPlayServerUpdateLight> {
    private final int chunkX;
    private final int chunkZ;
    private final LightData lightData;

    public WrapperPlayServerUpdateLight(int chunkX, int chunkZ, LightData lightData) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        this.lightData = lightData;
    }

    public int getChunkX() {
        return chunkX;
    }

    public int getChunkZ() {
        return chunkZ;
    }

    public LightData getLightData() {
        return lightData;
    }
}
