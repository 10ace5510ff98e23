// Stand-in for the Factions plug-in's FPlayers: the faction side of each player, by name.
package com.massivecraft.factions;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class FPlayers {
    public static FPlayers i = new FPlayers();

    private final Map<String, FPlayer> players = new HashMap<String, FPlayer>();

    public FPlayer get(Player player) {
        if (!players.containsKey(player.getName())) {
            players.put(player.getName(), new FPlayer());
        }
        return players.get(player.getName());
    }
}
