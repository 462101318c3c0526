// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: runs plug-in tasks in real time, 20 ticks a second.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Scheduler");
        thread.setDaemon(true);
        return thread;
    });

    /** A task that throws is reported and runs again at its next period, as on a server. */
    public void runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        executor.scheduleAtFixedRate(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }

    /** Stops the tasks (the stand-in server runs one plug-in) and waits for a running one to end. */
    public void cancelTasks(Plugin plugin) {
        executor.shutdown();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
