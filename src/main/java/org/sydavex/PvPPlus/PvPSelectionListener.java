/*
 * Builds an arena from two block hits. When plugin.selection holds 1 for a player, the hit block
 * is stored as the first corner and the state moves to 2. The next hit with state 2 pairs it with
 * the stored corner and saves the Arena under the name in plugin.arenaName. It then clears both
 * maps for that player.
 */
package org.sydavex.PvPPlus;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockListener;
import org.sydavex.PvPPlus.pvpgames.Arena;
import org.sydavex.PvPPlus.util.SROR;

public class PvPSelectionListener extends BlockListener {
  public PvPPlus plugin;
  /**
   * First corners waiting for their second hit, keyed by player.
   */
  private HashMap<Player, Location> loc = new HashMap<Player, Location>();
  
  public PvPSelectionListener(PvPPlus instance){
    this.plugin = instance;
  }
  
  public void onBlockDamage(BlockDamageEvent event){
    Player p = event.getPlayer();
    
    if(plugin.selection.containsKey(p)){
      if(plugin.selection.get(p) == 1){ //first corner
        // This corner is kept, for this player, until the same listener sees the second hit.
        loc.put(p, event.getBlock().getLocation());
        plugin.selection.put(p, 2);
        p.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Now hit the opposite corner of the arena!");
      }else if(plugin.selection.get(p) == 2){ //second corner
        // loc.remove both fetches and clears the stored first corner.
        Arena arena = new Arena(loc.remove(p), event.getBlock().getLocation(), plugin.arenaName.get(p));
        SROR.saveObject(arena, plugin.arenaName.get(p), "plugins/PvPPlus/Arenas/");
        plugin.selection.remove(p);
        // The arena name is read here, so the arenaName entry must be removed only afterwards.
        p.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Arena saved as " + plugin.arenaName.get(p) + ".dat");
        plugin.arenaName.remove(p);
      }
    }
  }
}
