package org.sydavex.PvPPlus;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockListener;
import org.sydavex.PvPPlus.PvPRating.InsigniaRegion;
import org.sydavex.PvPPlus.util.InsigniaActiveChecker;
import org.sydavex.PvPPlus.util.RatingWriter;
import org.sydavex.PvPPlus.util.Region;

/**
 * Awards corpse-loot rating when a block inside the stored region is damaged while the stored
 * player's insignia is active.
 */
public class PvPBlockListener extends BlockListener
{
	public Player p;
	public PvPPlus plugin;
	public Region region;
	
	public PvPBlockListener(Player p, PvPPlus plugin, Region region)
	{
		this.p=p;
		this.plugin=plugin;
		this.region=region;
	}
	
	public PvPBlockListener(PvPPlus plugin)
	{
		this.plugin=plugin;
	}
	
	@Override
	public void onBlockDamage(BlockDamageEvent event)
	{
		Player player=event.getPlayer();
		
		//Taking some bit of the body of the corpse! Lucky you!
		if(InsigniaActiveChecker.isActiveForPlayer(p))
		{
			if(region.getVolume().containsValue(event.getBlock()))
			{
						//Add 1+ to your rating
						RatingWriter rw=new RatingWriter(player,1);
						
						try {
							rw.writeData();
							
							// Read after writeData so the message shows the new total. A failed
							// write sends nothing and leaves the corpse to loot.
							player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.GREEN+"you have looted this corpse for 1+ PvP Rating! Your rating: "+ChatColor.YELLOW+RatingWriter.getData(player));
							
							// Deactivating ends the loot, so one activation gives at most one +1.
							InsigniaRegion.deactivate(p);
						} catch (IOException ex)
						{
							ex.printStackTrace();
						}
					
			}
		}
	}
}
