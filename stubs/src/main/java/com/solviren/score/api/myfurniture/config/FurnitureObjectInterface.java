// Stand-in for the framework library (com.solviren.score.api.myfurniture.config.FurnitureObjectInterface): an item
// read as a furniture: valid or not, its furniture and its internal data.
package com.solviren.score.api.myfurniture.config;

import com.solviren.score.sobject.InternalData;

public interface FurnitureObjectInterface {

    boolean isValid();

    InternalData getInternalData();

    FurnitureInterface getFurnitureConfig();
}
