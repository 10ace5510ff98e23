/*
 * Restores a player after death without moving them. It marks the player alive and always
 * broadcasts a respawn notice with the -stay option. It then reloads their stored inventory and
 * armour from plugins/PvPPlus/Inventory/<player name>, deleting each file once applied. A failure
 * while loading inventory.dat skips all armour restoration and logs a request to remove the
 * player's .dat files, while a failure during armour restoration is logged on its own. The
 * taskList entry is removed only when the armour block completes.
 */
package org.sydavex.PvPPlus;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.sydavex.PvPPlus.util.SROR;

public class PvPStayTask implements Runnable {

	private Player player;

	private PvPPlus plugin;

	public PvPStayTask(Player player, PvPPlus plugin) {
		this.player = player;
		this.plugin = plugin;
	}

	public void run() {
		// Configuration is reloaded first, though the broadcast here, unlike the teleporting
		// respawn, is not gated on allowMessages.
		plugin.config.load();
		plugin.setDead(player, false);

		try {// the whole message and inventory fixing thing

			player.getServer().broadcastMessage(
					ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.YELLOW
							+ player.getName() + ChatColor.GREEN
							+ " has respawned!" + ChatColor.AQUA
							+ " Options: -stay");

			PlayerInventory inv = player.getInventory();

			// A null result makes getContents throw, which the outer catch handles, so the armour
			// files are then left on disk.
			PvPInventory pvpInventory = (PvPInventory) SROR.loadObject(
					"inventory", "plugins/PvPPlus/Inventory/"
							+ player.getName());

			ItemStack[] items = pvpInventory.getContents();
			inv.setContents(items);
			// Removing inventory.dat after use keeps the same contents from being applied twice.
			SROR.delete(new File("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + "inventory.dat"));

			try {// armour restoration stuff

				// Armour files are named by slot: 100 boots, 101 leggings, 102 chestplate, 103
				// helmet; a missing file leaves its slot unchanged.
				File bootFile = new File("plugins/PvPPlus/Inventory/"
						+ player.getName() + File.separator + String.valueOf(100)
						+ ".dat");

				if (bootFile.exists()) {
					// Element 0 of the stored array becomes the item id and element 2 the stack
					// size; durability is read separately from the same file.
					int id = SROR.loadArray("plugins/PvPPlus/Inventory/"
							+ player.getName() + File.separator
							+ String.valueOf(100) + ".dat")[0];

					int size = SROR.loadArray("plugins/PvPPlus/Inventory/"
							+ player.getName() + File.separator
							+ String.valueOf(100) + ".dat")[2];

					short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/"
							+ player.getName() + File.separator
							+ String.valueOf(100) + ".dat");

					ItemStack iS = new ItemStack(id, size, dur);
					inv.setBoots(iS);
					bootFile.delete();

				}
				File legFile = new File("plugins/PvPPlus/Inventory/"
						+ player.getName() + File.separator + String.valueOf(101)
						+ ".dat");
				if (legFile.exists()) {
					int id = SROR.loadArray("plugins/PvPPlus/Inventory/"
							+ player.getName() + File.separator
							+ String.valueOf(101) + ".dat")[0];

					int size = SROR.loadArray("plugins/PvPPlus/Inventory/"
							+ player.getName() + File.separator
							+ String.valueOf(101) + ".dat")[2];

					short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/"
							+ player.getName() + File.separator
							+ String.valueOf(101) + ".dat");

					ItemStack iS = new ItemStack(id, size, dur);
					inv.setLeggings(iS);
					legFile.delete();

				}
				File chestFile = new File("plugins/PvPPlus/Inventory/"
						+ player.getName() + File.separator + String.valueOf(102)
						+ ".dat");
				if (chestFile.exists()) {
					int id = SROR.loadArray("plugins/PvPPlus/Inventory/"
							+ player.getName() + File.separator
							+ String.valueOf(102) + ".dat")[0];

					int size = SROR.loadArray("plugins/PvPPlus/Inventory/"
							+ player.getName() + File.separator
							+ String.valueOf(102) + ".dat")[2];

					short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/"
							+ player.getName() + File.separator
							+ String.valueOf(102) + ".dat");

					ItemStack iS = new ItemStack(id, size, dur);
					inv.setChestplate(iS);
					chestFile.delete();

				}

				File helmFile = new File("plugins/PvPPlus/Inventory/"
						+ player.getName() + File.separator + String.valueOf(103)
						+ ".dat");
				if (helmFile.exists()) {
					int id = SROR.loadArray("plugins/PvPPlus/Inventory/"
							+ player.getName() + File.separator
							+ String.valueOf(103) + ".dat")[0];

					int size = SROR.loadArray("plugins/PvPPlus/Inventory/"
							+ player.getName() + File.separator
							+ String.valueOf(103) + ".dat")[2];

					short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/"
							+ player.getName() + File.separator
							+ String.valueOf(103) + ".dat");

					ItemStack iS = new ItemStack(id, size, dur);
					inv.setHelmet(iS);
					helmFile.delete();

				}
				// Sends the updated inventory to the client once every slot is set.
				player.updateInventory();
				plugin.taskList.remove(player);
			} catch (Exception e) {
				plugin.log.severe("ITS SEVERE! because of: " + e);
				System.out.println("oh yeah baby");
			}
		} catch (Exception e) {
			// getCause may return null when the exception has no cause, so the stack trace printed
			// next carries the detail.
			plugin.log.severe("[PvP+] inventory of " + player.getName()
					+ " failed to load because of '"
					+ e.getCause() + "'");
			e.printStackTrace();
			plugin.log
					.info("[PvP+] unable to restore inventory! Please remove the player's .dat files in the inventory folder to avoid further problems.");
		}

	}
}
