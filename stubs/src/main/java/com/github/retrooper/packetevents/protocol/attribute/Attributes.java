// Stand-in for PacketEvents (com.github.retrooper.packetevents.protocol.attribute.Attributes): the attributes used.
package com.github.retrooper.packetevents.protocol.attribute;

public final class Attributes {
    public static final Attribute SCALE = new Attribute("minecraft:scale");

    private Attributes() {
    }
}
