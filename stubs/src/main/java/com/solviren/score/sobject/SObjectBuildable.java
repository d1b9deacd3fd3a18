// Stand-in for the framework library (com.solviren.score.sobject.SObjectBuildable): an object given to players as an
// item (built with its id and internal data), what the give/drop helpers use.
package com.solviren.score.sobject;

import java.util.Map;
import java.util.Optional;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface SObjectBuildable {

    String getId();

    String getItemName();

    /** false: several items are given as separate items of one. */
    boolean canBeStacked();

    ItemStack buildItem(int amount, Optional<Player> creator);

    ItemStack buildItem(int amount, Optional<Player> creator, Map<String, Object> settings);

    ItemStack buildItem(int amount, InternalData internalData);

    Item dropItem(Location location, int amount);
}
