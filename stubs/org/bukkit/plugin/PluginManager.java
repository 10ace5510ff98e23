// Stand-in for the Bukkit API's PluginManager: listeners by event type, called in the order
// registered; an exception a listener throws is printed and the next listener still runs.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Server server;
    private final Map<Event.Type, List<Listener>> listeners = new EnumMap<Event.Type, List<Listener>>(Event.Type.class);

    public PluginManager(Server server) {
        this.server = server;
        for (Event.Type type : Event.Type.values()) {
            listeners.put(type, new ArrayList<Listener>());
        }
    }

    /**
     * Priority and plugin are ignored here: listeners run in the order they registered, whereas
     * Bukkit orders them by priority.
     */
    public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, JavaPlugin plugin) {
        listeners.get(type).add(listener);
    }

    public void callEvent(Event event) {
        // Only the seven types in the switch reach a listener, and any other type is skipped; the
        // list is copied, so a listener added during a call first runs on the next event.
        for (Listener listener : new ArrayList<Listener>(listeners.get(event.getType()))) {
            try {
                switch (event.getType()) {
                    case PLAYER_JOIN: ((PlayerListener) listener).onPlayerJoin((PlayerJoinEvent) event); break;
                    case PLAYER_RESPAWN: ((PlayerListener) listener).onPlayerRespawn((PlayerRespawnEvent) event); break;
                    case PLAYER_MOVE: ((PlayerListener) listener).onPlayerMove((PlayerMoveEvent) event); break;
                    case PLAYER_PICKUP_ITEM: ((PlayerListener) listener).onPlayerPickupItem((PlayerPickupItemEvent) event); break;
                    case ENTITY_DAMAGE: ((EntityListener) listener).onEntityDamage((EntityDamageEvent) event); break;
                    case ENTITY_DEATH: ((EntityListener) listener).onEntityDeath((EntityDeathEvent) event); break;
                    case BLOCK_DAMAGE: ((BlockListener) listener).onBlockDamage((BlockDamageEvent) event); break;
                }
            } catch (RuntimeException e) {
                server.report(e);
            }
        }
    }
}
