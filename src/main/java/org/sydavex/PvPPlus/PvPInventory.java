/*
 * Serializable holder for an inventory's item stacks, kept as PvPItemStack values so a snapshot
 * can be written to disk and turned back into Bukkit stacks by getContents.
 */
package org.sydavex.PvPPlus;

import java.io.Serializable;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class PvPInventory implements Serializable {

	private static final long serialVersionUID = -1914506634978970243L;
	
	/**
	 * Compacted: buildArray drops empty slots, so slot positions are not kept.
	 */
	private PvPItemStack[] items;
	
	public PvPInventory(Inventory inv) {
		this.items = PvPItemStack.buildArray(inv.getContents());
	}
	
	public PvPInventory(ItemStack[] args) {
		this.items = PvPItemStack.buildArray(args);
	}
	
	public PvPInventory(Player player) {
		this.items = PvPItemStack.buildArray(player.getInventory().getContents());
	}
	
	public PvPInventory() {}
	
	public ItemStack[] getContents() {
		return PvPItemStack.parseArray(items);
	}
}
