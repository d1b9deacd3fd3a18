package com.solviren.myfurniture.furniture.placedfurniture;

import com.solviren.myfurniture.configs.GeneralConfig;

import java.util.Optional;

import org.bukkit.entity.Player;

/**
 * Place limits of config.yml (placeLimits): one for all the furniture a player owns, and optional
 * ones per furniture id. A limit that is not set allows any number.
 */
public class PlacedFurnitureLimits {

    public static PlaceLimitResult checkPlaceLimit(Player player, Optional<String> furnitureId) {
        FurniturePlacedManager manager = FurniturePlacedManager.getInstance();
        // The per-id limit is checked first; when it blocks, count is the number of that id, not
        // the total.
        if (furnitureId.isPresent()) {
            Integer limit = GeneralConfig.getInstance().getPlaceLimitOf(furnitureId.get());
            if (limit != null) {
                int count = manager.countByOwnerAndId(player.getUniqueId(), furnitureId.get());
                // Example: limit 3 and 3 of that id placed: count 3 >= 3, so placing is refused.
                if (count >= limit) return new PlaceLimitResult(false, count);
            }
        }
        int count = manager.countByOwner(player.getUniqueId());
        int limit = GeneralConfig.getInstance().getPlaceLimitPerPlayer();
        // A negative per-player limit (the -1 default) allows any number; 0 blocks all placing.
        return new PlaceLimitResult(limit < 0 || count < limit, count);
    }

    /**
     * count: how many of the limited furniture the player has placed already.
     */
    public static class PlaceLimitResult {
        public final boolean allowed;
        public final int count;

        public PlaceLimitResult(boolean allowed, int count) {
            this.allowed = allowed;
            this.count = count;
        }
    }
}
