// Stand-in for the Bukkit API's Player: an online player of the stand-in server, whose messages,
// moves and inventory updates are printed on the server's console.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<String>();
    private boolean op;
    private int health = 20;

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    /** A granted node, else the default that plugin.yml declares for it, else op. */
    public boolean hasPermission(String node) {
        if (permissions.contains(node)) {
            return true;
        }
        String declared = String.valueOf(server.getPermissionDefault(node));
        if (declared.equals("true") || declared.equals("false")) {
            return declared.equals("true");
        }
        return declared.equals("not op") ? !op : op;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * This always succeeds and prints the new place; Bukkit's teleport can fail and return false.
     */
    public boolean teleport(Location location) {
        this.location = location;
        server.print("* " + name + " is at " + location);
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void updateInventory() {
        server.print("* " + name + "'s inventory was sent to the client");
    }

    public int getHealth() {
        return health;
    }

    /**
     * Takes any value here; Bukkit's setHealth throws IllegalArgumentException outside 0 to the
     * maximum health.
     */
    public void setHealth(int health) {
        this.health = health;
    }
}
