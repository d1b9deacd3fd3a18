// Stand-in for the Paper/Bukkit API (org.bukkit.entity.EntityType): the types the code spawns or meets.
package org.bukkit.entity;

import org.bukkit.entity.minecart.StorageMinecart;

public enum EntityType {
    PLAYER(Player.class), ITEM(Item.class), ITEM_DISPLAY(ItemDisplay.class), TEXT_DISPLAY(TextDisplay.class),
    CHEST_MINECART(StorageMinecart.class);

    private final Class<? extends Entity> clazz;

    EntityType(Class<? extends Entity> clazz) { this.clazz = clazz; }

    public Class<? extends Entity> getEntityClass() { return clazz; }

    public boolean isSpawnable() { return this != PLAYER; }
}
