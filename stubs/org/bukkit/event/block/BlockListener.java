// Stand-in for the Bukkit API's BlockListener: a plug-in overrides what it handles.
package org.bukkit.event.block;

import org.bukkit.event.Listener;

public class BlockListener implements Listener {
    public void onBlockDamage(BlockDamageEvent event) {
    }
}
