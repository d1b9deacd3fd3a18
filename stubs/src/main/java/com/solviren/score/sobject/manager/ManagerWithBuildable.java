// Stand-in for the framework library (com.solviren.score.sobject.manager.ManagerWithBuildable): a manager whose objects
// are items: it tells which object an item is.
package com.solviren.score.sobject.manager;

import com.solviren.score.sobject.SObject;

import java.util.Optional;

import org.bukkit.inventory.ItemStack;

public interface ManagerWithBuildable<T extends SObject> {

    Optional<SObject> getObject(ItemStack itemStack);
}
