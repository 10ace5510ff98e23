/*
 * Converts Bukkit item stacks to and from a serializable form that holds the type id, amount,
 * durability and data byte. buildArray and parseArray convert whole inventories for PvPInventory.
 */
package org.sydavex.PvPPlus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class PvPItemStack implements Serializable {
	
	private static final long serialVersionUID = 5414594053228487624L;
	
	private int type;
	private int amount;
	private short damage;
	private Byte data;
	
	public PvPItemStack(int type, int amount, short damage, Byte data) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
		this.data = data;
	}
	
	public PvPItemStack(ItemStack itemStack) {
		this.type = itemStack.getTypeId();
		this.amount = itemStack.getAmount();
		this.damage = itemStack.getDurability();
		// A stack without material data stores a data byte of 0.
		if(itemStack.getData()!= null)
			this.data = itemStack.getData().getData();
		else
			this.data = Byte.valueOf("0");
	}
	
	public PvPItemStack() {
	
	}
	
	public static PvPItemStack[] buildArray(ItemStack[] itemStacks) {
        List<PvPItemStack> list = new ArrayList<PvPItemStack>();
        // For a null slot the equals call throws NullPointerException, which is caught, so nulls
        // are skipped and the result is compacted: items in slots 0 and 5 come out at indices 0
        // and 1.
        for(int i = 0; i <= itemStacks.length - 1; i++) {
                try {
                        if(!itemStacks[i].equals(null)) list.add(new PvPItemStack(itemStacks[i]));
                } catch(NullPointerException e) {
                        
                }
        }
        return list.toArray(new PvPItemStack[list.size()]);
	}
	
	public static ItemStack[] parseArray(PvPItemStack[] items) {
		List<ItemStack> list = new ArrayList<ItemStack>();
		for(int i = 0; i <= items.length - 1; i++) {
			list.add(items[i].getItemStack());
		}
		// Passing a 36-slot array pads the result with nulls up to 36, so 2 items give 36 entries
		// with the last 34 null; more than 36 items give a new array of exactly that size.
		return list.toArray(new ItemStack[36]);
	}
	
	public ItemStack getItemStack() {
		ItemStack itemStack = new ItemStack(this.type, this.amount, this.damage, this.data);
		return itemStack;
	}
}
