package com.solviren.myfurniture.furniture.placedfurniture;

import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Filters of the placed-furniture menu (/mf show-placed filter:NAME:VALUE); values are compared
 * without regard to case.
 */
public enum FilterFurniturePlaced {
    ID(FurniturePlaced::getFurnitureId),
    OWNER(SortFurniturePlaced::ownerName),
    /**
     * Assumes the furniture's world is loaded; getWorld() is dereferenced.
     */
    WORLD(f -> f.getLocation().getWorld().getName());

    private final Function<FurniturePlaced, String> property;

    FilterFurniturePlaced(Function<FurniturePlaced, String> property) {
        this.property = property;
    }

    public Predicate<FurniturePlaced> getPredicate(String value) {
        // An unowned furniture gives null, which equalsIgnoreCase never matches, so OWNER filters
        // skip it.
        return f -> value.equalsIgnoreCase(property.apply(f));
    }
}
