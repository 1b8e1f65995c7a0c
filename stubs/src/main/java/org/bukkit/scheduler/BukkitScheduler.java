// Stand-in for Bukkit's BukkitScheduler: runs tasks on the server's thread after some ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private record Task(long tick, Runnable run) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(tick + delay, task));
    }

    /** Advances one tick and runs the tasks now due. */
    public void tick() {
        tick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.tick <= tick) {
                tasks.remove(task);
                task.run.run();
            }
        }
    }

    public boolean waiting() {
        return !tasks.isEmpty();
    }
}
