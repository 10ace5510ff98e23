/*
 * Runs once a broken player has respawned. It first broadcasts the respawn to the server, then
 * puts back the inventory saved in that player's folder and deletes its file. Next it clears the
 * broken flag in the plugin and restores each armour slot from its own numbered file, deleting
 * each file once its piece is set. The files live under plugins/PvPPlus/Inventory/ in a folder
 * named after the player.
 */
package org.sydavex.PvPPlus;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.sydavex.PvPPlus.util.SROR;

public class PvPBreak implements Runnable
{
	private Player player;
	private PvPPlus plugin;
	
	/**
	 * Both values are kept for run; every file path below is built from player.getName(), so a
	 * renamed player would not find their files.
	 */
	public PvPBreak(Player player, PvPPlus plugin)
	{
		this.player=player;
		this.plugin=plugin;
	}

	@Override
	public void run()
	{
		// The broadcast goes out before any restore, so it is sent even if loading later fails.
		player.getServer().broadcastMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+player.getName()+ChatColor.GREEN+" has respawned! "+ChatColor.AQUA+"Options: -break");
		PlayerInventory inv=player.getInventory();
		
		// A missing or unreadable inventory file leaves the inventory as it is; the broken flag is
		// still cleared and the armour still restored.
		PvPInventory saved=(PvPInventory) SROR.loadObject("inventory","plugins/PvPPlus/Inventory/"+player.getName());
		
		if(saved!=null)
		{
			ItemStack[] items=saved.getContents();
			
			// setContents swaps in the whole saved array at once rather than merging it with what
			// the player holds now.
			inv.setContents(items);
			
			// Deleting inventory.dat after loading means a second run for the same player does not
			// restore the same items again.
			SROR.delete(new File("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+"inventory.dat"));
		}
		
		// This runs whether or not a saved inventory was found.
		plugin.setBroken(player, false);
		
		//Now restore armor elements if present
		
		try
		{
			// Each slot has its own file named by a number: 100 feeds the boots, 101 the leggings,
			// 102 the chestplate and 103 the helmet.
			File bootFile=new File("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(100)+".dat");
			
			if(bootFile.exists())
			{
				// The file is read once for the item id at element 0 and again for the amount at
				// element 2; durability comes from a separate call on the same path.
				int id=SROR.loadArray("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(100)+".dat")[0];
				int size=SROR.loadArray("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(100)+".dat")[2];
				
				short dur=SROR.loadDurability("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(100)+".dat");
				
				// The ItemStack is built from id, amount and durability in that order.
				ItemStack iS=new ItemStack(id,size,dur);
				inv.setBoots(iS);
				// updateInventory is called after each piece so the client sees the change.
				player.updateInventory();
				
				// The file is deleted only after the piece is set, so a throw before this point
				// leaves the file in place.
				bootFile.delete();
			}
			
			File legFile=new File("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(101)+".dat");
			
			if(legFile.exists())
			{
				int id=SROR.loadArray("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(101)+".dat")[0];
				int size=SROR.loadArray("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(101)+".dat")[2];
				
				short dur=SROR.loadDurability("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(101)+".dat");
				
				ItemStack iS=new ItemStack(id,size,dur);
				inv.setLeggings(iS);
				player.updateInventory();
				
				legFile.delete();
			}
			
			File chestFile=new File("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(102)+".dat");
			
			if(chestFile.exists())
			{
				int id=SROR.loadArray("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(102)+".dat")[0];
				int size=SROR.loadArray("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(102)+".dat")[2];
				 
				short dur=SROR.loadDurability("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(102)+".dat");
				
				ItemStack iS=new ItemStack(id,size,dur);
				inv.setChestplate(iS);
				player.updateInventory();
				
				chestFile.delete();
			}
			
			File helmFile=new File("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(103)+".dat");
			
			if(helmFile.exists())
			{
				int id=SROR.loadArray("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(103)+".dat")[0];
				int size=SROR.loadArray("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(103)+".dat")[2];
				
				short dur=SROR.loadDurability("plugins/PvPPlus/Inventory/"+player.getName()+File.separator+String.valueOf(103)+".dat");
				
				ItemStack iS=new ItemStack(id,size,dur);
				inv.setHelmet(iS);
				player.updateInventory();
				
				helmFile.delete();
			}
				
		}
		catch(Exception e)
		{
			// One failure skips every remaining piece. Pieces already set stay on and their files
			// are already gone.
			plugin.log.severe("ITS SEVERE! because of: "+e);
			System.out.println("oh yeah baby");
		}
		}
}
