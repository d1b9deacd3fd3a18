// Stand-in for the framework library (the type of SCore.schedulerHook): runs tasks for a location, an entity or the
// server (one main thread here, as on a non-Folia server); "Asap" runs at once when already on the main thread.
package com.solviren.score.scheduler;

import com.solviren.score.SCore;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitRunnable;

public class SchedulerHook {

    public void runTask(Runnable runnable, long delay) {
        if (runnable instanceof BukkitRunnable) ((BukkitRunnable) runnable).runTaskLater(SCore.plugin, delay);
        else Bukkit.getScheduler().runTaskLater(SCore.plugin, runnable, delay);
    }

    public void runAsyncRepeatingTask(Runnable runnable, long delay, long period) {
        if (runnable instanceof BukkitRunnable) ((BukkitRunnable) runnable).runTaskTimerAsynchronously(SCore.plugin, delay, period);
        else Bukkit.getScheduler().runTaskTimerAsynchronously(SCore.plugin, runnable, delay, period);
    }

    public void runLocationTaskAsap(Runnable runnable, Location location) {
        runAsap(runnable);
    }

    /** retired: what runs if the entity is gone (on Folia); the entity stays here. */
    public void runEntityTaskAsap(Runnable runnable, Runnable retired, Entity entity) {
        runAsap(runnable);
    }

    public void runEntityTask(Runnable runnable, Runnable retired, Entity entity, long delay) {
        runTask(runnable, delay);
    }

    private void runAsap(Runnable runnable) {
        if (Bukkit.isPrimaryThread()) runnable.run();
        else runTask(runnable, 0);
    }
}
