/*
 * Keeps a list of player UUIDs under a short interaction cooldown. Each entry is removed by a task
 * handed to SCore's scheduler hook with a delay of 5.
 */
package hehehe;

import com.solviren.score.SCore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class InteractionCooldown {

    private static InteractionCooldown instance;
    private List<UUID> cooldownPlayers;

    public InteractionCooldown() {
        instance = this;
        this.cooldownPlayers = new ArrayList<>();
    }

    public boolean isOnCooldown(@NotNull UUID playerUUID) {
        return cooldownPlayers.contains(playerUUID);
    }

    /**
     * Each call adds one entry and schedules one removal, so after two calls the player stays on
     * cooldown until both tasks have run.
     */
    public void startCooldown(UUID playerUUID) {
        cooldownPlayers.add(playerUUID);
        BukkitRunnable runnable = new BukkitRunnable() {
            @Override
            public void run() {
                cooldownPlayers.remove(playerUUID);
            }
        };
        SCore.schedulerHook.runTask(runnable, 5L);
    }

    /**
     * Creates the instance lazily; any direct construction replaces the shared instance.
     */
    public static InteractionCooldown getInstance() {
        if (instance == null) new InteractionCooldown();
        return instance;
    }

}
