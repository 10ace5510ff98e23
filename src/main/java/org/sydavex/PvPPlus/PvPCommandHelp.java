/*
 * Sends a player the help text for one /pvp subcommand, matched without regard to case. Each topic
 * has its own block of sendMessage calls, and since the topic names all differ, at most one block
 * matches and an unknown topic sends nothing. Every line starts with the same dark green [PvP+]
 * prefix, followed by yellow labels, gold usage text and green descriptions. Some topics end with
 * a gold line naming the pvpplus.admin node, and setfgy also names the useFactions setting.
 */
package org.sydavex.PvPPlus;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PvPCommandHelp
{

	/**
	 * command must not be null, because each test calls equalsIgnoreCase on it. An empty string
	 * matches no topic, so nothing is sent.
	 */
	public static void sendPlayerHelp(Player player, String command)
	{
		// setgy sends three lines: usage, description and the pvpplus.admin node.
		if(command.equalsIgnoreCase("setgy"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp setgy");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Sets the universal graveyard.");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.GOLD+"pvpplus.admin");
		}
		
		// setfgy sends the same three kinds of line, plus a fourth naming useFactions: true after
		// the node line.
		if(command.equalsIgnoreCase("setfgy"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp setfgy");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Sets a graveyard for your specific faction at which members of it will respawn.");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.GOLD+"pvpplus.admin");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.GOLD+"useFactions: true");
		}
		
		
		// break and forceunbreak send only usage and description, with no node line.
		if(command.equalsIgnoreCase("break"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp break");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Breaks an infinite death cycle due to void, lava, etc.");
		}
		
		if(command.equalsIgnoreCase("forceunbreak"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp forceunbreak");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Forces your death cycle to be unbroken. This automatically happens on respawn, though.");
		}
		
		// refresh names the node. refreshall's description points back to this topic rather than
		// repeating it.
		if(command.equalsIgnoreCase("refresh"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp refresh");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Cleans up inventory files for you only. Deletes old ones which may be causing a problem on respawn.");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.GOLD+"pvpplus.admin");
		}
		
		
		if(command.equalsIgnoreCase("refreshall"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp refreshall");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Global refresh. See: /pvp help refresh");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.GOLD+"pvpplus.admin");
		}
		
		
		// buy's usage expects the item name exactly as listed by the rewards topic, and rewards in
		// turn points to the rating topic.
		if(command.equalsIgnoreCase("buy"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp buy [item name]");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Use this command with ONLY the item_name from /pvp rewards to buy an item.");
		}
		
		if(command.equalsIgnoreCase("rewards"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp rewards");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Lists the available PvP rewards, their size, and their price from config.yml. See: /pvp help rating");
		}
		
		// rating tells players that rating is earned by left-clicking the death area of a player
		// they have killed.
		if(command.equalsIgnoreCase("rating"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp rating");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Shows you your current PvP Rating. To get rating, left click a players death area after you kill them.");
		}
		
		// duel and match both take two names and an arena, and both point to the arena topic.
		if(command.equalsIgnoreCase("duel"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp duel [player] [player] [arena]");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Starts a duel between these players at the specified arena. See: /pvp help arena");
		}
		
		// arena sends one usage line for each of new, delete and list. Its node line adds that the
		// node is needed only for new and delete.
		if(command.equalsIgnoreCase("arena"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp arena new [desired name]");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp arena delete [name]");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp arena list");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Tools for creating arenas and deleting arenas, as well as listing the names of all current arenas.");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.GOLD+"pvpplus.admin "+ChatColor.GREEN+"is required for making and deleting.");
		}
		
		// updateinventory and setrating each end with the node line.
		if(command.equalsIgnoreCase("updateinventory"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp updateinventory");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Temporary admin tool which forces an update of your inventory from saved PvP+ binaries.");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.GOLD+"pvpplus.admin");
		}
		
		if(command.equalsIgnoreCase("setrating"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp setrating [player] [value]");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Sets the specified palyer's PvP Rating to the specified value.. See: /pvp help rating");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.GOLD+"pvpplus.admin");
		}
		
		if(command.equalsIgnoreCase("match"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp match [team] [team] [arena]");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Starts a Team Match between two Teams at the specified arena. See: /pvp help arena");
		}
		
		// team sends the most lines: one usage line listing every form separated by semicolons,
		// then one description for each form.
		if(command.equalsIgnoreCase("team"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp team; /pvp team new [size]; /pvp team delete [size]; /pvp team add [size] [player]; /pvp team list; /pvp team kick [size] [player]");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"\"/pvp team\" allows you to see information about the Teams you are in.");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"\"/pvp team list\" allows you to see all Teams.");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"\"/pvp team new [size]\" allows you to start the creation process for a Team with the specified size.");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"\"/pvp team delete [size]\" allows you to delete a Team you own of the specified size");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"\"/pvp team kick [size] [player]\" kicks a player from your Team.");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"\"/pvp team add [size] [player]\" adds a player to your Team.");
		}
		
		// join points to the team topic for how Teams are formed.
		if(command.equalsIgnoreCase("join"))
		{
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Usage: "+ChatColor.GOLD+"/pvp join");
			player.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+"Description: "+ChatColor.GREEN+"Allows you to join a currently recruiting Team. See: /pvp help team");
		}
	}
}
