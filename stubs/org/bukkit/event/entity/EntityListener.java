// Stand-in for the Bukkit API's EntityListener: a plug-in overrides what it handles.
package org.bukkit.event.entity;

import org.bukkit.event.Listener;

public class EntityListener implements Listener {
    public void onEntityDamage(EntityDamageEvent event) {
    }

    public void onEntityDeath(EntityDeathEvent event) {
    }
}
