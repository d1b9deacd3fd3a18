/*
 * Gives each sort order of the placed-furniture menu a comparator, built once per constant.
 * ownerName is also used by the filter enum, so sorting and filtering by owner see the same name.
 */
package com.solviren.myfurniture.furniture.placedfurniture;

import java.util.Comparator;
import java.util.UUID;

import org.bukkit.Bukkit;

/**
 * Orders of the placed-furniture menu (/mf show-placed sort:NAME).
 */
public enum SortFurniturePlaced {
    ID(Comparator.comparing(FurniturePlaced::getFurnitureId, String.CASE_INSENSITIVE_ORDER)),
    /**
     * A furniture without an owner gets a null name. nullsLast puts those after every named owner
     * instead of failing on the null.
     */
    OWNER(Comparator.comparing(SortFurniturePlaced::ownerName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER))),
    USAGE(Comparator.comparingInt(FurniturePlaced::getUsage)),
    /**
     * Sorts by world name first, then x, y and z, so the furniture of one world stay together.
     */
    LOCATION(Comparator.comparing((FurniturePlaced f) -> f.getLocation().getWorld().getName())
            .thenComparingDouble(f -> f.getLocation().getX())
            .thenComparingDouble(f -> f.getLocation().getY())
            .thenComparingDouble(f -> f.getLocation().getZ()));

    private final Comparator<FurniturePlaced> comparator;

    SortFurniturePlaced(Comparator<FurniturePlaced> comparator) {
        this.comparator = comparator;
    }

    public Comparator<FurniturePlaced> getComparator() {
        return comparator;
    }

    /**
     * The owner's name, its UUID when the name is unknown, or null without owner.
     */
    static String ownerName(FurniturePlaced furniturePlaced) {
        UUID owner = furniturePlaced.getInternalData().getOwnerUUID();
        if (owner == null) return null;
        // The offline player may have no known name, hence the fallback to the UUID text.
        String name = Bukkit.getOfflinePlayer(owner).getName();
        return name != null ? name : owner.toString();
    }
}
