package com.solviren.myfurniture.furniture.activators;

import com.solviren.score.sobject.sactivator.SOption;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What triggers a furniture activator. Every one is caused by a player (the player may be missing
 * when a place or break comes from the console or another plug-in) on a placed furniture, which
 * keeps its owner.
 */
public enum Option implements SOption {
    PLAYER_ALL_CLICK_ON,
    PLAYER_RIGHT_CLICK_ON,
    // Arm swing at the furniture
    PLAYER_LEFT_CLICK_ON,
    PLAYER_PLACE,
    PLAYER_BREAK,
    PLAYER_SCROLL_UP_BY_TARGETING,
    PLAYER_SCROLL_DOWN_BY_TARGETING;

    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean isLoopOption() {
        return false;
    }

    /**
     * Every option has a player, though it may be null for a place or break not made by one.
     */
    public static List<Option> getOptWithPlayer() {
        return Arrays.asList(values());
    }

    /**
     * A placed furniture keeps its owner, so no option is without one.
     */
    public static List<Option> getOptionWithoutOwner() {
        return Collections.emptyList();
    }

    public static List<Option> getOptWithDamageCause() {
        return Collections.emptyList();
    }

    public static List<Option> getOptWithCommand() {
        return Collections.emptyList();
    }

    /**
     * The options where the player targets the furniture (looks at one of its hitboxes).
     */
    public static List<Option> getOptWithTargetEntity() {
        // PLAYER_PLACE is left out: only these come with a targeted hitbox.
        return Arrays.asList(PLAYER_ALL_CLICK_ON, PLAYER_RIGHT_CLICK_ON, PLAYER_LEFT_CLICK_ON, PLAYER_BREAK,
                PLAYER_SCROLL_UP_BY_TARGETING, PLAYER_SCROLL_DOWN_BY_TARGETING);
    }
}
