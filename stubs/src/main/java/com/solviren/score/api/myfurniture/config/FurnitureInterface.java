// Stand-in for the framework library (com.solviren.score.api.myfurniture.config.FurnitureInterface): a furniture as
// the framework and other plug-ins see it: an object given as an item.
package com.solviren.score.api.myfurniture.config;

import com.solviren.score.sobject.SObjectBuildable;

public interface FurnitureInterface extends SObjectBuildable {
}
