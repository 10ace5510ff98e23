package org.sydavex.PvPPlus.PvPRating;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.scheduler.BukkitScheduler;
import org.sydavex.PvPPlus.PvPBlockListener;
import org.sydavex.PvPPlus.PvPPlus;
import org.sydavex.PvPPlus.util.Region;

/**
 * Controls the handling of the PvP Death Event
 *
 * @see Task
 */
public class PvPRating {
    private EntityDeathEvent event;
    private PvPPlus plugin;

    /**
     * Constructor method which takes in an EntityDeathEvent and a reference to the plugin
     *
     * @param event  an EntityDeathEvent
     * @param plugin a reference to the {@link PvPPlus} plugin
     */
    public PvPRating(EntityDeathEvent event, PvPPlus plugin) {
        this.event = event;
        this.plugin = plugin;
    }

    /**
     * Activates the insignia region around the death location, registers the block listener
     * for it and schedules its deactivation.
     * For more information on this, see {@link Task}
     */
    public void setupRegion() {
        // The cast needs the dying entity to be a Player, since any other entity throws
        // ClassCastException. Callers must pass only player deaths.
        Player player = (Player) event.getEntity();
        InsigniaRegion.activate(player);
        Region region = InsigniaRegion.constructInsigniaRegion(event.getEntity().getLocation());
        // Each setup points plugin.bl at this player's listener, bound to this region. A player has
        // one listener, registered at the first death and moved to the new region on later ones,
        // so no listener is left acting on an old region.
        if (plugin.corpseListeners.containsKey(player.getName())) {
            plugin.bl = plugin.corpseListeners.get(player.getName());
            plugin.bl.p = player;
            plugin.bl.region = region;
        } else {
            plugin.bl = new PvPBlockListener(player, plugin, region);
            plugin.corpseListeners.put(player.getName(), plugin.bl);
            plugin.manager.registerEvent(Event.Type.BLOCK_DAMAGE, plugin.bl, Event.Priority.Normal, plugin);
        }
        BukkitScheduler sch = plugin.getServer().getScheduler();
        // 120 ticks is six seconds at the standard 20 ticks per second. Task then only deactivates
        // the checker and does not touch the listener registered above.
        sch.scheduleSyncDelayedTask(plugin, new Task(player), 120L);
    }
}
