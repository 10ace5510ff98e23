// Stand-in for the Bukkit API's BukkitScheduler: tasks wait a number of ticks (20 to the second)
// of the stand-in server's clock, which moves on only when the server ticks; async tasks run on
// the same clock. A task's exception is printed and the clock goes on.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Server server;
    private final Map<Integer, Runnable> tasks = new TreeMap<Integer, Runnable>();
    private final Map<Integer, Long> due = new TreeMap<Integer, Long>();
    private long now;
    private int lastId;

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.put(++lastId, task);
        due.put(lastId, now + Math.max(delay, 1));
        return lastId;
    }

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task) {
        return scheduleSyncDelayedTask(plugin, task, 0);
    }

    public int scheduleAsyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        return scheduleSyncDelayedTask(plugin, task, delay);
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
        due.remove(taskId);
    }

    /** Advances the clock one tick and runs, in the order scheduled, the tasks that are due. */
    public void tick() {
        now++;
        for (Integer id : new ArrayList<Integer>(due.keySet())) {
            if (due.containsKey(id) && due.get(id) <= now) {
                Runnable task = tasks.remove(id);
                due.remove(id);
                try {
                    task.run();
                } catch (RuntimeException e) {
                    server.report(e);
                }
            }
        }
    }
}
