/*
 * Handles player join, respawn, item pickup and movement, working with PvPEntityListener's death
 * snapshots and loop flags. On join it marks the player not dead, creates a zeroed rating file if
 * none exists, and restores the inventory and armor saved at death, deleting each file once it is
 * applied. On respawn it picks one of the plugin's respawn methods from the loop flag, the respawn
 * setting, the saved death location and isBroken. On movement it ends a started duel or team match
 * when a participant leaves the arena.
 */
package org.sydavex.PvPPlus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.sydavex.PvPPlus.pvpgames.duel.Duel;
import org.sydavex.PvPPlus.pvpgames.teammatch.TeamMatch;
import org.sydavex.PvPPlus.util.RatingWriter;
import org.sydavex.PvPPlus.util.SROR;

public class PvPPlayerListener extends PlayerListener {
	public static PvPPlus plugin;
	
	/**
	 * The same entity listener that records loop flags; respawn reads and clears them through it.
	 */
	public PvPEntityListener ent;

	public PvPPlayerListener(PvPPlus instance, PvPEntityListener ent) {
		plugin = instance;
		this.ent = ent;
	}

	public void onPlayerPickupItem(PlayerPickupItemEvent e) {
		// Resends the inventory to the client after each pickup.
		e.getPlayer().updateInventory();
	}

	public void onPlayerJoin(PlayerJoinEvent event) {
		// Every join resets the dead state first, including for players with nothing to restore.
		plugin.setDead(event.getPlayer(), false);		
		if (!RatingWriter.hasFile(event.getPlayer())) {
			RatingWriter writer = new RatingWriter(event.getPlayer());
			try {
				writer.writeDataToZero();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Player player = event.getPlayer();
		PlayerInventory inv = player.getInventory();
		File file = new File("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + "inventory.dat");
		// Without the saved inventory the method ends here, so armor files and the taskList entry
		// are left untouched even if they exist.
		if(!file.exists()) return;
		// The contents come back compacted and padded to 36 by PvPItemStack.parseArray, so items
		// may not return to their original slots.
		ItemStack[] items = ((PvPInventory)SROR.loadObject("inventory", "plugins/PvPPlus/Inventory/" + player.getName())).getContents();
		inv.setContents(items);
		// Deleted right after it is applied so that a later join does not restore the same items
		// again.
		SROR.delete(new File("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + "inventory.dat"));
		try {
			// Armor is stored one piece per numbered file: 100 boots, 101 leggings, 102
			// chestplate, 103 helmet. For each piece, index 0 of loadArray gives the type id,
			// index 2 the amount, and loadDurability the durability; the piece is then applied and
			// its file deleted.
			File bootFile = new File("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(100) + ".dat");
			
			if(bootFile.exists()) {
				int id = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(100) + ".dat")[0];
				int size = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(100) + ".dat")[2];
				short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(100) + ".dat");
				ItemStack itemStack = new ItemStack(id, size, dur);
				inv.setBoots(itemStack);
				bootFile.delete();
			}
			
			File legFile = new File("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(101) + ".dat");
			
			if(legFile.exists()) {
				int id = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(101) + ".dat")[0];
				int size = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(101) + ".dat")[2];
				short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(101) + ".dat");
				ItemStack itemStack = new ItemStack(id, size, dur);
				inv.setLeggings(itemStack);
				legFile.delete();
			}
			
			File chestFile = new File("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(102) + ".dat");
			
			if(chestFile.exists()) {
				int id = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(102) + ".dat")[0];
				int size = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(102) + ".dat")[2];
				short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(102) + ".dat");
				ItemStack itemStack = new ItemStack(id, size, dur);
				inv.setChestplate(itemStack);
				chestFile.delete();
			}
			
			File helmFile = new File("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(103) + ".dat");
			
			if(helmFile.exists()) {
				int id = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(103) + ".dat")[0];
				int size = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(103) + ".dat")[2];
				short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(103) + ".dat");
				ItemStack itemStack = new ItemStack(id, size, dur);
				inv.setHelmet(itemStack);
				helmFile.delete();
			}
			// The client is refreshed once after all slots are set, and then the player is taken
			// off the plugin's task list.
			player.updateInventory();
			plugin.taskList.remove(player);
		} catch (Exception e) {
			// A failure in the armor restore skips the remaining pieces, the inventory refresh and
			// the taskList removal; pieces already applied stay, and unread files remain on disk.
			plugin.log.severe("ITS SEVERE! because of: " + e);
			System.out.println("oh yeah baby");
		}
	}

	/**
	 * A player with no saved location file (no PvP death yet) reads as no keys: a loop break or
	 * respawn: false still goes to the graveyard, in the world the player died in, and a PvP death
	 * ends with the default respawn.
	 */
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		String mdir = "plugins/PvPPlus/Locations/";
		Player player = event.getPlayer();
		// The location file is named after the player; its properties x, y, z and w are read
		// below.
		File file = new File(mdir + File.separator + player.getName() + ".dat");
		Properties prop = new Properties();
		try {
			if (file.exists()) {
				FileInputStream in = new FileInputStream(file);
				prop.load(in);
				in.close();
			}
			// Exempt players get the default respawn, and because this return comes first, their
			// loop flag is left as it was.
			if (player.hasPermission("pvpplus.exempt")) {
				return;
			}
			// Loop deaths use the world-only respawn, with the saved world name w or else the
			// current world, and the flag is cleared so the next death is judged afresh.
			if (ent.hasLoop(player)) {
				plugin.respawn(event, plugin.getServer().getWorld(prop.getProperty("w", player.getWorld().getName())));
				ent.setNotLoop(player);
				return;
			}
			// With respawn off, every death without a loop flag also takes the world-only respawn.
			if (!plugin.config.getBoolean("respawn", true)) {
				plugin.respawn(event, plugin.getServer().getWorld(prop.getProperty("w", player.getWorld().getName())));
				return;
			} else {
				if (file.exists() == false) {
					return;
				}
				// Reached only with respawn on and a saved location; the player is marked dead
				// before the choice between returning to the death spot and a break.
				plugin.setDead(event.getPlayer(), true);
				if (!plugin.isBroken(player)) {
					double[] xyz = new double[3];
					// The saved coordinates are used as stored, without rounding to a block.
					xyz[0] = Double.parseDouble(prop.getProperty("x"));
					xyz[1] = Double.parseDouble(prop.getProperty("y"));
					xyz[2] = Double.parseDouble(prop.getProperty("z"));
					World world = plugin.getServer().getWorld(prop.getProperty("w"));
					plugin.respawn(event, xyz, world);
					plugin.setActivatedPvPDeath(player, true);
				} else {
					PvPBreak breakpoint = new PvPBreak(event.getPlayer(), plugin);
					// The break task is scheduled asynchronously with no delay, so this handler
					// returns without waiting for it.
					plugin.getServer().getScheduler().scheduleAsyncDelayedTask(plugin, breakpoint, 0L);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void onPlayerMove(PlayerMoveEvent event) {
		// Both the duel check and the team-match check run only when duels are allowed.
		if(!plugin.allowDuels) return;
		if(plugin.duel != null) {
			Location fromLocation = event.getFrom();
			Location toLocation = event.getTo();
			// Moves within one block are ignored; this return also ends the method before the
			// team-match check, which applies the same test.
			if((fromLocation.getBlockX() == toLocation.getBlockX()) && (fromLocation.getBlockY() == toLocation.getBlockY()) && (fromLocation.getBlockZ() == toLocation.getBlockZ())) return;
			Duel duel = plugin.duel;
			// A participant who leaves the arena while the duel is started is announced as fled,
			// and endDuel receives the other participant.
			if(duel.isStarted && !duel.getArena().isPlayerInArena(event.getPlayer())) {
				if(duel.getParticipantOne().equals(event.getPlayer())) {
					duel.getPlugin().getServer().broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Duel ended: " + ChatColor.YELLOW + event.getPlayer().getName() + ChatColor.GREEN + " fled!");
					duel.endDuel(duel.getParticipantTwo());
				}  else if(duel.getParticipantTwo().equals(event.getPlayer())) {
					duel.getPlugin().getServer().broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Duel ended: " + ChatColor.YELLOW + event.getPlayer().getName() + ChatColor.GREEN + " fled!");
					duel.endDuel(duel.getParticipantOne());
				}
			}
		}
		if(plugin.teamMatch != null) {
			Location fromLocation = event.getFrom();
			Location toLocation = event.getTo();
			if((fromLocation.getBlockX() == toLocation.getBlockX()) && (fromLocation.getBlockY() == toLocation.getBlockY()) && (fromLocation.getBlockZ() == toLocation.getBlockZ())) return;
			TeamMatch teamMatch = plugin.teamMatch;
			if(teamMatch.isStarted && !teamMatch.getArena().isPlayerInArena(event.getPlayer())) {
				// Teams 0 and 1 are handled like the duel's two participants; a player on neither
				// team is ignored.
				if(teamMatch.getTeams()[0].contains(event.getPlayer())) {
					teamMatch.getPlugin().getServer().broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "TeamMatch ended: " + ChatColor.YELLOW + event.getPlayer().getName() + ChatColor.GREEN + " of Team " + ChatColor.YELLOW + teamMatch.getTeams()[0].getName() + ChatColor.GREEN + " fled!");
					teamMatch.endMatch(teamMatch.getTeams()[1]);
				} else if(teamMatch.getTeams()[1].contains(event.getPlayer())) {
					teamMatch.getPlugin().getServer().broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "TeamMatch ended: " + ChatColor.YELLOW + event.getPlayer().getName() + ChatColor.GREEN + " of Team " + ChatColor.YELLOW + teamMatch.getTeams()[1].getName() + ChatColor.GREEN + " fled!");
					teamMatch.endMatch(teamMatch.getTeams()[0]);
				}
			}
		}
	}
}
