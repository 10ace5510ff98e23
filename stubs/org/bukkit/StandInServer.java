// The stand-in server: does the host's part for the plug-in and no more. It reads plugin.yml
// from the classpath, creates and enables the main class, then reads console lines from
// standard input until "stop" or the end of input, and disables the plug-in. The lines are
// listed in the README.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

public class StandInServer {
    private final Server server;
    private final Map<String, Object> commands;

    private StandInServer(Server server, Map<String, Object> commands) {
        this.server = server;
        this.commands = commands;
    }

    public static void main(String[] args) throws Exception {
        run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")), System.out);
    }

    @SuppressWarnings("unchecked")
    public static void run(BufferedReader in, final PrintStream console) throws Exception {
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        Map<String, Object> defaults = new HashMap<String, Object>();
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        if (permissions != null) {
            for (Map.Entry<String, Map<String, Object>> permission : permissions.entrySet()) {
                defaults.put(permission.getKey(), permission.getValue().get("default"));
            }
        }
        Logger log = Logger.getLogger("Minecraft");
        log.setUseParentHandlers(false);
        for (Handler handler : log.getHandlers()) {
            log.removeHandler(handler);
        }
        log.addHandler(new Handler() {
            public void publish(LogRecord record) {
                console.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        Server server = new Server(console, defaults);
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.initialize(server, (String) description.get("name"));
        plugin.onEnable();
        StandInServer host = new StandInServer(server, (Map<String, Object>) description.get("commands"));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                host.handle(plugin, line.trim().split("\\s+"));
            } catch (Exception e) {
                server.report(e);
            }
        }
        plugin.onDisable();
    }

    private void handle(JavaPlugin plugin, String[] words) {
        PluginManager events = server.getPluginManager();
        String verb = words[0];
        if (verb.isEmpty()) {
            return;
        } else if (words.length > 1 && words[1].startsWith("/")) {
            String label = words[1].substring(1);
            Player player = player(verb);
            if (commands != null && commands.containsKey(label.toLowerCase())) {
                // Only labels listed under commands in plugin.yml reach onCommand, and its result
                // is ignored here; Bukkit sends the command's usage text when onCommand returns
                // false.
                plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
            } else {
                player.sendMessage("Unknown command");
            }
        } else if (verb.equals("join")) {
            if (server.getPlayer(words[1]) != null) {
                server.print("* " + words[1] + " is already online");
                return;
            }
            Player player = new Player(server, words[1], server.createWorld("world").getSpawnLocation());
            server.addPlayer(player);
            server.print("* " + words[1] + " joined at " + player.getLocation());
            events.callEvent(new PlayerJoinEvent(player));
        } else if (verb.equals("quit")) {
            // No quit event is called here, unlike Bukkit, which fires PlayerQuitEvent.
            server.removePlayer(player(words[1]));
            server.print("* " + words[1] + " left");
        } else if (verb.equals("op")) {
            player(words[1]).setOp(true);
        } else if (verb.equals("perm")) {
            player(words[1]).addPermission(words[2]);
        } else if (verb.equals("faction")) {
            FPlayers.i.get(player(words[1])).setFaction(new Faction(words[2]));
        } else if (verb.equals("pickup")) {
            Player player = player(words[1]);
            int type = words[2].matches("\\d+") ? Integer.parseInt(words[2]) : Material.valueOf(words[2].toUpperCase()).getId();
            // The stack is added whatever the listeners do; in Bukkit a cancelled pickup leaves
            // the item on the ground.
            events.callEvent(new PlayerPickupItemEvent(player));
            player.getInventory().addItem(new ItemStack(type, Integer.parseInt(words[3]), (short) 0));
        } else if (verb.equals("move")) {
            Player player = player(words[1]);
            Location from = player.getLocation();
            player.teleport(new Location(server.createWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5])));
            // The player is moved before the move event is called and stays moved. Bukkit calls
            // the event first, and a cancelled move puts the player back.
            events.callEvent(new PlayerMoveEvent(player, from, player.getLocation()));
        } else if (verb.equals("hit")) {
            Player player = player(words[1]);
            events.callEvent(new BlockDamageEvent(player, player.getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]))));
        } else if (verb.equals("damage")) {
            damage(player(words[1]), EntityDamageEvent.DamageCause.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3]));
        } else if (verb.equals("respawn")) {
            Player player = player(words[1]);
            PlayerRespawnEvent event = new PlayerRespawnEvent(player, player.getWorld().getSpawnLocation());
            events.callEvent(event);
            player.setHealth(20);
            player.teleport(event.getRespawnLocation());
        } else if (verb.equals("wait")) {
            for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
                server.getScheduler().tick();
            }
        } else if (verb.equals("show")) {
            Player player = player(words[1]);
            server.print("* " + player.getName() + " is at " + player.getLocation() + ", health " + player.getHealth()
                    + ", inventory " + items(player.getInventory().getContents()) + ", armour " + items(player.getInventory().getArmorContents()));
        } else {
            server.print("* Unknown console line: " + verb);
        }
    }

    /** The damage event; at 0 health the death event, the body's inventory emptied and what is left in the drops dropped. */
    private void damage(Player player, EntityDamageEvent.DamageCause cause, int amount) {
        EntityDamageEvent event = new EntityDamageEvent(player, cause, amount);
        server.getPluginManager().callEvent(event);
        // Health falls by the event's damage, floored at 0. There is no armour reduction and no
        // way for listeners to cancel the damage.
        player.setHealth(Math.max(0, player.getHealth() - event.getDamage()));
        server.print("* " + player.getName() + " took " + event.getDamage() + " damage, health " + player.getHealth());
        if (player.getHealth() > 0) {
            return;
        }
        PlayerInventory inventory = player.getInventory();
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (ItemStack item : inventory.getContents()) {
            if (item != null) {
                drops.add(item);
            }
        }
        for (ItemStack item : inventory.getArmorContents()) {
            if (item.getTypeId() != 0) {
                drops.add(item);
            }
        }
        // The drops left after the listeners are only printed here, never spawned as items in the
        // world as Bukkit does.
        server.getPluginManager().callEvent(new EntityDeathEvent(player, drops));
        inventory.clear();
        inventory.setArmorContents(null);
        server.print("* " + player.getName() + " died and dropped " + items(drops.toArray(new ItemStack[drops.size()])));
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static String items(ItemStack[] items) {
        List<ItemStack> held = new ArrayList<ItemStack>();
        for (ItemStack item : items) {
            if (item != null && item.getTypeId() != 0) {
                held.add(item);
            }
        }
        return held.toString();
    }
}
