package hehehe;

import com.solviren.myfurniture.furniture.Furniture;

/**
 * Gives the creation (the furniture type that places and holds the entities) of a furniture. Item
 * display furniture is the only type selected; each call returns a new creation, since a creation
 * keeps the state of one placed furniture.
 */
public class FurnitureNameResolver {

    public static ItemDisplayFurniture resolve(Furniture furniture) {
        // The furniture's settings are not read here: every furniture resolves to an item display
        // creation.
        return new ItemDisplayFurniture(furniture);
    }
}
