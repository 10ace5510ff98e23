/*
 * Closes a team's recruitment when run: it announces that the captain's team is no longer open,
 * clears plugin.recruit, then passes the captain and team size to plugin.recruited.
 */
package org.sydavex.PvPPlus;

import org.bukkit.ChatColor;

public class TeamTask implements Runnable {
	private PvPPlus plugin;

	private String captain;
	private int size;

	public TeamTask(PvPPlus instance, String captain, int size) {
		plugin = instance;
		this.captain = captain;
		this.size = size;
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
