// Stand-in for the Bukkit API's PlayerListener: a plug-in overrides what it handles.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
    public void onPlayerJoin(PlayerJoinEvent event) {
    }

    public void onPlayerRespawn(PlayerRespawnEvent event) {
    }

    public void onPlayerMove(PlayerMoveEvent event) {
    }

    public void onPlayerPickupItem(PlayerPickupItemEvent event) {
    }
}
