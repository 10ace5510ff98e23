/*
 * Respawns a player at fixed coordinates when run: it marks the player alive, teleports them,
 * optionally announces it, then rebuilds their inventory from files under
 * plugins/PvPPlus/Inventory/<player name>. The main contents come from a serialized inventory.dat
 * object, and each armour slot comes from its own numbered .dat file. Every file is deleted once
 * applied, and the player's taskList entry is dropped at the end.
 */
package org.sydavex.PvPPlus;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.sydavex.PvPPlus.util.SROR;

public class PvPRunnable implements Runnable {
	/**
	 * Target coordinates; only indexes 0, 1 and 2 are read, so the array needs at least three
	 * elements.
	 */
	private double[] xyz;
	private Player player;
	private World world;
	private PvPPlus plugin;

	public PvPRunnable(double[] xyz, Player player, World world, PvPPlus plugin) {
		this.xyz = xyz;
		this.player = player;
		this.world = world;
		this.plugin = plugin;
	}

	public void run() {
		// The configuration is reloaded before the allowMessages flag is read below.
		plugin.config.load();
		plugin.setDead(player, false);

		double x = xyz[0];
		double y = xyz[1];
		double z = xyz[2];

		Location loc = new Location(world, x, y, z);
		player.teleport(loc);

		if (plugin.allowMessages) {
			player.getServer().broadcastMessage(
					ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.YELLOW
							+ player.getName() + ChatColor.GREEN
							+ " has respawned!");
		}

		PlayerInventory inv = player.getInventory();

		// If the loaded object is null, the getContents call throws NullPointerException, which is
		// swallowed here so the armour slots below are still restored; other runtime exceptions
		// propagate out of run.
		try {
			PvPInventory pvpInventory = (PvPInventory) SROR.loadObject(
					"inventory", "plugins/PvPPlus/Inventory/"
							+ player.getName());

			ItemStack[] items = pvpInventory.getContents();
			inv.setContents(items);
			// Deleting the snapshot after applying it keeps a second run from restoring the same
			// items again.
			SROR.delete(new File("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + "inventory.dat"));
		} catch (NullPointerException e) {
		}

		// Each armour slot has its own file: 100 for boots, 101 leggings, 102 chestplate, 103
		// helmet; a slot whose file is missing is left as it is.
		File bootFile = new File("plugins/PvPPlus/Inventory/"
				+ player.getName() + File.separator + String.valueOf(100)
				+ ".dat");

		if (bootFile.exists()) {
			// The file is read more than once: element 0 of the loaded array becomes the item id
			// and element 2 the stack size, while durability comes from a separate read of the
			// same file.
			int id = SROR.loadArray("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + String.valueOf(100)
					+ ".dat")[0];

			int size = SROR.loadArray("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + String.valueOf(100)
					+ ".dat")[2];

			short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + String.valueOf(100)
					+ ".dat");

			ItemStack iS = new ItemStack(id, size, dur);
			inv.setBoots(iS);
			bootFile.delete();

		}

		File legFile = new File("plugins/PvPPlus/Inventory/"
				+ player.getName() + File.separator + String.valueOf(101)
				+ ".dat");
		if (legFile.exists()) {
			int id = SROR.loadArray("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + String.valueOf(101)
					+ ".dat")[0];

			int size = SROR.loadArray("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + String.valueOf(101)
					+ ".dat")[2];

			short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + String.valueOf(101)
					+ ".dat");

			ItemStack iS = new ItemStack(id, size, dur);
			inv.setLeggings(iS);
			legFile.delete();

		}
		File chestFile = new File("plugins/PvPPlus/Inventory/"
				+ player.getName() + File.separator + String.valueOf(102)
				+ ".dat");
		if (chestFile.exists()) {
			int id = SROR.loadArray("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + String.valueOf(102)
					+ ".dat")[0];

			int size = SROR.loadArray("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + String.valueOf(102)
					+ ".dat")[2];

			short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + String.valueOf(102)
					+ ".dat");

			ItemStack iS = new ItemStack(id, size, dur);
			inv.setChestplate(iS);
			chestFile.delete();

		}

		File helmFile = new File("plugins/PvPPlus/Inventory/"
				+ player.getName() + File.separator + String.valueOf(103)
				+ ".dat");
		if (helmFile.exists()) {
			int id = SROR.loadArray("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + String.valueOf(103)
					+ ".dat")[0];

			int size = SROR.loadArray("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + String.valueOf(103)
					+ ".dat")[2];

			short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/"
					+ player.getName() + File.separator + String.valueOf(103)
					+ ".dat");

			ItemStack iS = new ItemStack(id, size, dur);
			inv.setHelmet(iS);
			helmFile.delete();

		}

		// Pushes the changed inventory to the client after all slots are set.
		player.updateInventory();
		// Clears this player's pending-task entry only after restoration finishes.
		plugin.taskList.remove(player);

	}

}
