/*
 * Records deaths caused by lava, void or fire, and on every player death saves the dropped items
 * to disk so they can be restored later. onEntityDamage flags a player by name in loopStatus when
 * a lava, void or fire hit would bring health to zero or below. onEntityDeath reads that flag, and
 * PvPPlayerListener clears it on respawn through setNotLoop. On death the drops are packed into
 * the emptied inventory, snapshotted as a PvPInventory and written through SROR under
 * plugins/PvPPlus/Inventory/<name>. Inside a check on the armor contents, the fitted drops are
 * then removed from the event, the death is announced and handed to rating handling, and any
 * started duel the player was in is ended.
 */
package org.sydavex.PvPPlus;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.sydavex.PvPPlus.PvPRating.PvPRating;
import org.sydavex.PvPPlus.pvpgames.duel.Duel;
import org.sydavex.PvPPlus.util.SROR;

public class PvPEntityListener extends EntityListener {
	/**
	 * Static, so every instance shares the plugin passed to the most recent constructor call.
	 */
	public static PvPPlus plugin;
	
	/**
	 * Keyed by player name; true marks a death expected from lava, void or fire. setNotLoop stores
	 * false rather than removing the entry.
	 */
	public HashMap<String, Boolean> loopStatus = new HashMap<String, Boolean>();
	
	public PvPEntityListener(PvPPlus instance) {
		plugin = instance;
	}
	
	/**
	 * Returns true only when the name maps to true; an absent name and a false entry both give
	 * false.
	 */
	public boolean hasLoop(Player player) {
		String playerName = player.getName();
		if(!loopStatus.containsKey(playerName)) {
			return false;
		} else if(loopStatus.get(playerName) == true) {
			return true;
		}
		return false;
	}
	
	public void setLoop(Player player) {
		String playerName = player.getName();
		loopStatus.put(playerName, true);
	}
	
	public void setNotLoop(Player player) {
		String playerName = player.getName();
		loopStatus.put(playerName, false);
	}
	
	/**
	 * Only sets the flag and never changes the event. A hit counts as lethal when health minus
	 * damage is zero or less: health 3 with damage 3 gives 0 and sets the flag, while health 4
	 * with damage 3 does not. Lethal hits from other causes leave an earlier flag as it was.
	 */
	public void onEntityDamage(EntityDamageEvent event) {
		if(event.getEntity() instanceof Player) {
			Player player = (Player)event.getEntity();
			if((player.getHealth() - event.getDamage()) <= 0) {
				if(event.getCause().equals(EntityDamageEvent.DamageCause.LAVA) || event.getCause().equals(EntityDamageEvent.DamageCause.VOID) || event.getCause().equals(EntityDamageEvent.DamageCause.FIRE)) {
					setLoop(player);
				}
			}
		}
	}
	
	public void onEntityDeath(EntityDeathEvent event) {
		// The config is reloaded on each death, so the autoBreakDeathLoop and respawn values read
		// below come from the current file.
		plugin.config.load();
		if(event.getEntity() instanceof Player) {
			Player player = (Player)event.getEntity();
			// A flagged player takes this branch only when autoBreakDeathLoop is on (default
			// true); otherwise the respawn setting picks the branch. All three branches snapshot
			// the drops the same way and differ only in whether the death location is saved.
			if(hasLoop(player) && plugin.config.getBoolean("autoBreakDeathLoop", true)) {
				PlayerInventory inv = player.getInventory();
				// Clears the inventory and armor and refills it from the drops, so the snapshot
				// holds what would have dropped, as far as the 36 slots go.
				inv.clear();
				inv.setArmorContents(null);
				// addItem returns the stacks that found no room, keyed by their index in the array
				// passed in; only its values are used below.
				HashMap<Integer, ItemStack> left = inv.addItem(event.getDrops().toArray(new ItemStack[event.getDrops().size()]));
				// The snapshot is taken while the inventory holds only the drops, then the
				// inventory is emptied again before saving.
				PvPInventory pvpInventory = new PvPInventory(inv);
				inv.clear();
				inv.setArmorContents(null);
				// onPlayerJoin loads this back with the same name and directory and deletes the
				// file once it is restored.
				SROR.saveObject(pvpInventory, "inventory", "plugins/PvPPlus/Inventory/" + player.getName());
				if(inv.getArmorContents() != null) {
					SROR.saveArmorSet(inv.getBoots(), inv.getChestplate(), inv.getLeggings(), inv.getHelmet(), "plugins/PvPPlus/Inventory/" + player.getName());
					if(plugin.allowMessages) plugin.getServer().broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.YELLOW + player.getName() + ChatColor.GREEN + " has died! FAIL");
					if(plugin.allowMessages) player.sendMessage(ChatColor.DARK_GREEN + "[PvP+]" + ChatColor.GREEN + " You have died. If it was from PvP, you lost " + ChatColor.YELLOW + plugin.ratingLossOnPlayerDeath + ChatColor.GREEN + " rating.");
					// Drops are cleared so the items come back only from the saved file and are
					// not also left on the ground; what did not fit the 36 slots still drops.
					event.getDrops().clear();
					event.getDrops().addAll(left.values());
					// Rating handling receives the whole death event after the drops have been cut
					// down to the leftovers.
					PvPRating rating = new PvPRating(event, plugin);
					rating.setupRegion();
				}
				if(plugin.duel != null) {
					Duel duel = plugin.duel;
					// Only a started duel is ended here, and endDuel is passed the participant who
					// did not die; a player who is not in the duel leaves it running.
					if(duel.isStarted) {
						if(duel.getParticipantOne().equals(player)) duel.endDuel(duel.getParticipantTwo());
						else if(duel.getParticipantTwo().equals(player)) duel.endDuel(duel.getParticipantOne());
					}
				}
			} else if(plugin.config.getBoolean("respawn", true)) {
				// The death position is saved only in this branch, under the Locations directory
				// that onPlayerRespawn reads when respawn is on.
				double x = player.getLocation().getX();
				double y = player.getLocation().getY();
				double z = player.getLocation().getZ();
				World world = player.getLocation().getWorld();
				SROR.save(x, y, z, world.getName(), "plugins/PvPPlus/Locations/", player.getName());
				PlayerInventory inv = player.getInventory();
				inv.clear();
				inv.setArmorContents(null);
				HashMap<Integer, ItemStack> left = inv.addItem(event.getDrops().toArray(new ItemStack[event.getDrops().size()]));
				PvPInventory pvpInventory = new PvPInventory(inv);
				inv.clear();
				inv.setArmorContents(null);
				SROR.saveObject(pvpInventory, "inventory", "plugins/PvPPlus/Inventory/" + player.getName());
				if(inv.getArmorContents() != null) {
					SROR.saveArmorSet(inv.getBoots(), inv.getChestplate(), inv.getLeggings(), inv.getHelmet(), "plugins/PvPPlus/Inventory/" + player.getName());
					if(plugin.allowMessages) plugin.getServer().broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.YELLOW + player.getName() + ChatColor.GREEN + " has died! FAIL");
					if(plugin.allowMessages) player.sendMessage(ChatColor.DARK_GREEN + "[PvP+]" + ChatColor.GREEN + " You have died. If it was from PvP, you lost " + ChatColor.YELLOW + plugin.ratingLossOnPlayerDeath + ChatColor.GREEN + " rating.");
					event.getDrops().clear();
					event.getDrops().addAll(left.values());
					PvPRating rating = new PvPRating(event, plugin);
					rating.setupRegion();
				}
				if(plugin.duel != null) {
					Duel duel = plugin.duel;
					if(duel.isStarted) {
						if(duel.getParticipantOne().equals(player)) duel.endDuel(duel.getParticipantTwo());
						else if(duel.getParticipantTwo().equals(player)) duel.endDuel(duel.getParticipantOne());
					}
				}
			} else {
				// Reached when respawn is off and no loop break applies: the snapshot is still
				// taken but no location is saved, and onPlayerRespawn then uses the world-only
				// respawn.
				PlayerInventory inv = player.getInventory();
				inv.clear();
				inv.setArmorContents(null);
				HashMap<Integer, ItemStack> left = inv.addItem(event.getDrops().toArray(new ItemStack[event.getDrops().size()]));
				PvPInventory pvpInventory = new PvPInventory(inv);
				inv.clear();
				inv.setArmorContents(null);
				SROR.saveObject(pvpInventory, "inventory", "plugins/PvPPlus/Inventory/" + player.getName());
				if(inv.getArmorContents() != null) {
					SROR.saveArmorSet(inv.getBoots(), inv.getChestplate(), inv.getLeggings(), inv.getHelmet(), "plugins/PvPPlus/Inventory/" + player.getName());
					if(plugin.allowMessages) plugin.getServer().broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.YELLOW + player.getName() + ChatColor.GREEN + " has died! FAIL");
					if(plugin.allowMessages) player.sendMessage(ChatColor.DARK_GREEN + "[PvP+]" + ChatColor.GREEN + " You have died. If it was from PvP, you lost " + ChatColor.YELLOW + plugin.ratingLossOnPlayerDeath + ChatColor.GREEN + " rating.");
					event.getDrops().clear();
					event.getDrops().addAll(left.values());
					PvPRating rating = new PvPRating(event, plugin);
					rating.setupRegion();
				}
				if(plugin.duel != null) {
					Duel duel = plugin.duel;
					if(duel.isStarted) {
						if(duel.getParticipantOne().equals(player)) duel.endDuel(duel.getParticipantTwo());
						else if(duel.getParticipantTwo().equals(player)) duel.endDuel(duel.getParticipantOne());
					}
				}
			}
		}
	}
}
