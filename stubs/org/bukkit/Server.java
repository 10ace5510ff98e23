// Stand-in for the Bukkit API's Server: its worlds, online players, plug-in manager and
// scheduler, and the console it prints to.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PrintStream console;
    private final Map<String, Object> permissionDefaults;
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final Map<String, World> worlds = new HashMap<String, World>();
    private final List<Player> players = new ArrayList<Player>();

    public Server(PrintStream console, Map<String, Object> permissionDefaults) {
        this.console = console;
        this.permissionDefaults = permissionDefaults;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** The world of that name, made on first use. */
    public World createWorld(String name) {
        if (!worlds.containsKey(name)) {
            worlds.put(name, new World(name));
        }
        return worlds.get(name);
    }

    /** The online player of that name, in any case; null when offline. */
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Player[] getOnlinePlayers() {
        return players.toArray(new Player[players.size()]);
    }

    public void addPlayer(Player player) {
        players.add(player);
    }

    public void removePlayer(Player player) {
        players.remove(player);
    }

    public int broadcastMessage(String message) {
        print("[all] " + message);
        return players.size();
    }

    /** The default that plugin.yml declares for a permission node, or null. */
    public Object getPermissionDefault(String node) {
        return permissionDefaults.get(node);
    }

    /** Prints a console line, colour codes stripped. */
    public void print(String line) {
        console.println(ChatColor.stripColor(line));
    }

    /** Prints what a plug-in threw; the server goes on. */
    public void report(Throwable thrown) {
        thrown.printStackTrace(console);
    }
}
