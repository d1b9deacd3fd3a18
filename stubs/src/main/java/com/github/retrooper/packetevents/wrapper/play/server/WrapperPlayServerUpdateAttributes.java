// Stand-in for PacketEvents (com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerUpdateAttributes):
// sets attribute values of an entity on the client.
package com.github.retrooper.packetevents.wrapper.play.server;

import com.github.retrooper.packetevents.protocol.attribute.Attribute;
import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import java.util.List;

public class WrapperPlayServerUpdateAttributes extends PacketWrapper<WrapperPlayServerUpdateAttributes> {
    private final int entityId;
    private final List<Property> properties;

    public WrapperPlayServerUpdateAttributes(int entityId, List<Property> properties) {
        this.entityId = entityId;
        this.properties = properties;
    }

    public int getEntityId() {
        return entityId;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public static class Property {
        private final Attribute attribute;
        private final double value;
        /**
         * No getter for the modifiers here, unlike the library's Property.
         */
        private final List<PropertyModifier> modifiers;

        public Property(Attribute attribute, double value, List<PropertyModifier> modifiers) {
            this.attribute = attribute;
            this.value = value;
            this.modifiers = modifiers;
        }

        public Attribute getAttribute() {
            return attribute;
        }

        public double getValue() {
            return value;
        }
    }

    // No caller builds a modifier: only the type of the (empty) modifier lists is needed.
    public static class PropertyModifier {
    }
}
