// Stand-in for PacketEvents (com.github.retrooper.packetevents.protocol.item.ItemStack): a packet item stack and
// its builder.
package com.github.retrooper.packetevents.protocol.item;

import com.github.retrooper.packetevents.protocol.item.type.ItemType;

/**
 * Holds only a type; the library's stack also carries an amount.
 */
public class ItemStack {
    private final ItemType type;

    private ItemStack(ItemType type) {
        this.type = type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ItemType getType() {
        return type;
    }

    public static class Builder {
        private ItemType type;

        public Builder type(ItemType type) {
            this.type = type;
            return this;
        }

        public ItemStack build() {
            return new ItemStack(type);
        }
    }
}
