// Stand-in for the Paper/Bukkit API (org.bukkit.entity.LivingEntity).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.RayTraceResult;

public interface LivingEntity extends Entity {
    Location getEyeLocation();
    RayTraceResult rayTraceBlocks(double maxDistance);
    void swingMainHand();
    void swingOffHand();
}
