package org.sydavex.PvPPlus.util;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class InsigniaActiveChecker {

	/**
	 * Shared by all instances and the static check; entries are never removed here, and a player
	 * never activated reads as false.
	 */
	public static HashMap<Player, Boolean> map = new HashMap<Player, Boolean>();

	public Player player;

	/**
	 * InsigniaActiveChecker is a checker of whether or not a given Player has
	 * an active insignia.
	 * 
	 * @param player
	 *            the Player object of the player
	 */
	public InsigniaActiveChecker(Player player) {
		this.player = player;
	}

	/**
	 * Returns whether or not the Player has an active insignia for the player
	 * that was set upon instantiation.
	 * 
	 * @return is the insignia active
	 */
	@Deprecated
	public boolean isActiveForPlayer() {
		if (map.containsKey(player)) {
			return map.get(player);
		}
		return false;
	}
	
	/**
	 * Returns whether or not the Player has an active insignia.
	 * 
	 * @return whether or not the Player has an active insignia.
	 */
	public static boolean isActiveForPlayer(Player player) {
		if (map.containsKey(player)) {
			return map.get(player);
		}
		return false;
	}

	/**
	 * Activates a Player's insignia.
	 */
	public void activate() {
		map.put(player, true);
	}

	/**
	 * Deactivates a Player's insignia.
	 */
	public void deactivate() {
		// Stores false instead of removing the entry, so the player stays in the map.
		map.put(player, false);
	}
}
