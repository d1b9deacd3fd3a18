// Stand-in for the Paper/Bukkit API: the scheduler; every task (async ones too) runs on the server's tick thread.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

final class StandInScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long tick;

    private final class Task implements BukkitTask {
        final int id = nextId++;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long next;

        Task(Plugin owner, Runnable runnable, long delay, long period) {
            // Here this throws IllegalStateException, where CraftScheduler throws
            // IllegalPluginAccessException with this message.
            if (!owner.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
            this.owner = owner;
            this.runnable = runnable;
            this.next = tick + Math.max(delay, 1);
            this.period = period == 0 ? 1 : period;
        }

        @Override
        public int getTaskId() { return id; }
    }

    private synchronized Task add(Plugin plugin, Runnable r, long delay, long period) {
        Task t = new Task(plugin, r, delay, period);
        tasks.add(t);
        return t;
    }

    /** One tick: runs every task due now, in order of id; repeating ones come back after their period. */
    void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            tick++;
            for (Task t : tasks) if (t.next <= tick) due.add(t);
        }
        for (Task t : due) {
            synchronized (this) {
                if (!tasks.contains(t)) continue;
                if (t.period > 0) t.next = tick + t.period;
                else tasks.remove(t);
            }
            try {
                t.runnable.run();
            } catch (Throwable ex) {
                StandInServer.print("Task #" + t.id + " for " + t.owner.getName() + " generated an exception");
                StandInServer.printStackTrace(ex);
            }
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1); }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, period); }

    synchronized void cancelTasks(Plugin plugin) { tasks.removeIf(t -> t.owner == plugin); }
}
