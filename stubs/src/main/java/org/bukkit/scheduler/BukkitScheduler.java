// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: one main thread runs the console's actions and the
// plug-in's tasks, 20 ticks a second.
package org.bukkit.scheduler;

import com.google.common.base.Throwables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });
    private final List<ScheduledFuture<?>> tasks = new ArrayList<>();

    /** A task that throws is reported and runs again at its next period, as on a server. */
    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(main.scheduleAtFixedRate(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, delay * 50, period * 50, TimeUnit.MILLISECONDS));
    }

    /** Stops the tasks (the stand-in server runs one plug-in). */
    public void cancelTasks(Plugin plugin) {
        tasks.forEach(task -> task.cancel(false));
        tasks.clear();
    }

    /** Runs an action on the main thread, between the tasks, and waits for it; what it throws is thrown here. */
    public <T> T onMainThread(Callable<T> action) {
        try {
            return main.submit(action).get();
        } catch (ExecutionException e) {
            Throwables.throwIfUnchecked(e.getCause());
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
