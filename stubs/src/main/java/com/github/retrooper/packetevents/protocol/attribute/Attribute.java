// Stand-in for PacketEvents (com.github.retrooper.packetevents.protocol.attribute.Attribute): an entity attribute.
package com.github.retrooper.packetevents.protocol.attribute;

public class Attribute {
    private final String name;

    Attribute(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
