package org.sydavex.PvPPlus;

import java.io.Serializable;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Holds inventory slots as PvPItemStack values so they can go through Java serialization. Empty
 * slots are dropped, so slot positions are not kept.
 */
public class PvPInventory implements Serializable {

	private static final long serialVersionUID = -1914506634978970243L;
	
	private PvPItemStack[] items;
	
	public PvPInventory(Inventory inv) {
		PvPItemStack[] items = PvPItemStack.buildArray(inv.getContents());
		this.items = items;
	}
	
	public PvPInventory(ItemStack[] args) {
		PvPItemStack[] items = PvPItemStack.buildArray(args);
		this.items = items;
	}
	
	public PvPInventory(Player player) {
		PvPItemStack[] items = PvPItemStack.buildArray(player.getInventory().getContents());
		this.items = items;
	}
	
	/**
	 * Leaves items null, so getContents works only on instances built from contents or read back
	 * by deserialization.
	 */
	public PvPInventory() {}
	
	public ItemStack[] getContents() {
		return PvPItemStack.parseArray(items);
	}
}
