package org.sydavex.PvPPlus.util;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * The box of blocks between two corners, both included, given in either order. Both corners
 * must be in the same world; the first corner's world is used.
 */
public class Region {

	private Location loc0;
	private Location loc1;

	public Region(Location loc0, Location loc1) {
		this.loc0 = loc0;
		this.loc1 = loc1;
	}

	/**
	 * Returns every block of the box, keyed 0 to n-1.
	 * 
	 * @return the blocks of the region
	 */
	public HashMap<Integer, Block> getVolume() {
		HashMap<Integer, Block> volume = new HashMap<Integer, Block>();
		World world = loc0.getWorld();
		int index = 0;
		for (int x = Math.min(loc0.getBlockX(), loc1.getBlockX()); x <= Math.max(loc0.getBlockX(), loc1.getBlockX()); x++) {
			for (int y = Math.min(loc0.getBlockY(), loc1.getBlockY()); y <= Math.max(loc0.getBlockY(), loc1.getBlockY()); y++) {
				for (int z = Math.min(loc0.getBlockZ(), loc1.getBlockZ()); z <= Math.max(loc0.getBlockZ(), loc1.getBlockZ()); z++) {
					volume.put(index++, world.getBlockAt(x, y, z));
				}
			}
		}
		return volume;
	}
}
