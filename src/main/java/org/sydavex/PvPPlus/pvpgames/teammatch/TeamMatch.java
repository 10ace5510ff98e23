package org.sydavex.PvPPlus.pvpgames.teammatch;

import java.io.IOException;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.sydavex.PvPPlus.PvPPlus;
import org.sydavex.PvPPlus.pvpgames.Arena;
import org.sydavex.PvPPlus.pvpgames.Team;
import org.sydavex.PvPPlus.util.RatingWriter;

/**
 * Holds the logic and methods required for Team matches to be run, including
 * death-count / member-count tracking, starting and ending the match and
 * awarding the winning team.
 */
public class TeamMatch {
    
    /**
     * Instantiate all necessary variables required for an instance of this
     * class, such as the two Team objects that are to be matched, the Arena
     * to be fought within, and the plugin instance, which is typically
     * required.
     */
    private Team firstTeam, secondTeam;
    private Arena arena;
    private PvPPlus plugin;
    public boolean isStarted = false;
    
    /**
     * Seeded once in the constructor from each team's size, so members joining or leaving
     * afterwards don't change the count.
     */
    private HashMap<Team, Integer> remainingDeaths = new HashMap<Team, Integer>();
    
    /**
     * Constructor for TeamMatch.
     * 
     * @param firstTeam the first team
     * @param secondTeam the second team
     * @param arena the arena to use
     * @param plugin the plugin instance
     */
    public TeamMatch(Team firstTeam, Team secondTeam, Arena arena, PvPPlus plugin){
        this.firstTeam = firstTeam;
        this.secondTeam = secondTeam;
        this.arena = arena;
        this.plugin = plugin;
        
        // Each team can take as many deaths as it has members: a 3v2 match starts with 3 and 2.
        remainingDeaths.put(firstTeam, firstTeam.getSize());
        remainingDeaths.put(secondTeam, secondTeam.getSize());
    }
    
    /**
     * Gets the teams.
     * 
     * @return the teams
     */
    public Team[] getTeams(){
        Team[] team = {firstTeam, secondTeam};
        return team;
    }
    
    /**
     * Gets the Arena of this TeamMatch instance.
     * 
     * @return the arena of this match
     */
    public Arena getArena(){
        return arena;
    }
    
    /**
     * Gets the PvPPlus plugin instance.
     * 
     * @return the plugin instance
     */
    public PvPPlus getPlugin(){
        return plugin;
    }
    
    /**
     * Returns whether or not the match has started.
     * 
     * @return has the match started
     */
    public boolean isStarted(){
        return isStarted;
    }
    
    /**
     * Gets a team's remaining deaths (members left).  If a team could not be
     * found, an int value of 0 is returned.
     * 
     * @param team A team in the TeamMatch
     * @return A team's remaining deaths (members left)
     */
    public int getRemainingDeaths(Team team){
        // A team outside this match reads as 0 instead of failing on unboxing a null.
        if (remainingDeaths.containsKey(team)){
            return remainingDeaths.get(team);
        } else {
            return 0;
        }
    }
    
    /**
     * Records a death for a team and then performs a check to see if all of
     * the teams' members are dead, in which case the match is won and won't
     * continue.
     * 
     * @param team The team to record a death for 
     */
    public void recordDeath(Team team){
        // The team must be one of the two in this match; any other team has no entry, and unboxing
        // it throws.
        int remaining = remainingDeaths.get(team);
        remaining--;
        remainingDeaths.put(team, remaining);
        
        // Example: a team of 2 reaches 0 on its second recorded death, which ends the match.
        if (remainingDeaths.get(team) <= 0){
            // the team is dead, so give the other team victory
            Team winner;
            
            // Compared by reference, so any team that isn't firstTeam makes firstTeam the winner.
            if (team == firstTeam){
                winner = secondTeam;
            } else {
                winner = firstTeam;
            }
            endMatch(winner);
        }
    }
    
    /**
     * Starts the match if both captains are in the Arena; otherwise the
     * failure is broadcast and the match is not started.
     */
    public void startMatch(){
        Server server = plugin.getServer();
        
        // isStarted is only set true here, and only when both captains are inside the arena.
        if (arena.isPlayerInArena(firstTeam.getCaptainAsPlayer()) && arena.isPlayerInArena(secondTeam.getCaptainAsPlayer())){
            server.broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Team Match " + ChatColor.YELLOW + "(" + String.valueOf(firstTeam.getSize()) + "v" + String.valueOf(secondTeam.getSize()) + ") " + ChatColor.GREEN +  "starting between the Teams of " + ChatColor.YELLOW + firstTeam.getCaptain() + ChatColor.GREEN + " and " + ChatColor.YELLOW + secondTeam.getCaptain() + ChatColor.GREEN + "!");
            isStarted = true;
        } else {
            server.broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Team Match " + ChatColor.YELLOW + "(" + String.valueOf(firstTeam.getSize()) + "v" + String.valueOf(secondTeam.getSize()) + ") " + ChatColor.GREEN +  "between the Teams of " + ChatColor.YELLOW + firstTeam.getCaptain() + ChatColor.GREEN + " and " + ChatColor.YELLOW + secondTeam.getCaptain() + ChatColor.GREEN + " failed! " + ChatColor.RED + "Both captains need to be in the Arena!");
        }
    }
    
    /**
     * Ends the match and awards a Team victory. Only call when ALL players in
     * a team have died.
     * 
     * @param victor the victory Team object
     */
    public void endMatch(Team victor){
        plugin.getServer().broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.YELLOW + "Team of " + victor.getCaptain() + ChatColor.GREEN + " has won the duel!");
        
        // Each online member's rating file is read and rewritten; an offline member is skipped,
        // and a failed write skips only that member.
        for (int counter = 0; counter <= victor.getMembers().length-1; counter++){
            Player member = plugin.getServer().getPlayer(victor.getMembers()[counter]);
            if (member == null) continue;
            try {
                member.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "You have been awarded " + ChatColor.YELLOW + "3" + ChatColor.GREEN + " bonus PvP Rating!");
                // Adds 3 to the stored rating, e.g. 10 becomes 13; a member with no rating file
                // reads as 0 and ends at 3.
                RatingWriter.setData(RatingWriter.getData(member)+3, member);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        isStarted = false;
    }
}
