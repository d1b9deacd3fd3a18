// Stand-in for the framework library (com.solviren.score.sobject.SObjectEditable): an object the menus list and open.
package com.solviren.score.sobject;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public interface SObjectEditable {

    ItemStack getIconItem();

    List<String> getDescription();
}
