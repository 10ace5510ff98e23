package org.sydavex.PvPPlus;

import org.bukkit.ChatColor;

/**
 * Closes a captain's team to recruitment, then passes the captain and size to recruited.
 */
public class TeamTask implements Runnable {
	private PvPPlus plugin;

	private String captain;
	private int size;

	public TeamTask(PvPPlus instance, String p, int i) {
		plugin = instance;
		captain = p;
		size = i;
	}

	public void run() {
		plugin.getServer()
				.broadcastMessage(
						ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.YELLOW
								+ captain
								+ "'s team is no longer open to recruitment!");
		plugin.recruit = null;
		plugin.recruited(captain, size);

	}
}
