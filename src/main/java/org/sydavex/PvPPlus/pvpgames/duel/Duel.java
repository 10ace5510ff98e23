package org.sydavex.PvPPlus.pvpgames.duel;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.sydavex.PvPPlus.PvPPlus;
import org.sydavex.PvPPlus.pvpgames.Arena;
import org.sydavex.PvPPlus.util.RatingWriter;

/**
 * <b>Duel</b>
 * <br>A duel object is created when there is a duel starting in PvPPlus plugin.
 *
 */
public class Duel
{

    private Player participantOne;
    private Player participantTwo;
    private Arena arena;
    private PvPPlus plugin;
    /**
     * This is set true only by a successful startDuel and reset by endDuel.
     */
    public boolean isStarted = false;

    /**
     * Creates a duel object with values specified from the arguments.
     * @param participantOne First player.
     * @param participantTwo Second player.
     * @param arena The arena which the duel takes place in.
     * @param plugin A PvPPlus instance
     */
    public Duel(Player participantOne,Player participantTwo,Arena arena,PvPPlus plugin)
    {
        this.participantOne=participantOne;
        this.participantTwo=participantTwo;
        this.arena=arena;
        this.plugin=plugin;
    }
    /**
     * Starts the Duel between the two participants if both participants are currently in the specified arena.
     */
    public void startDuel()
    {
        Server server=plugin.getServer();
        // Both players must already be inside this arena. If not, only the failure is broadcast
        // and isStarted stays false.
        if(arena.isPlayerInArena(participantOne)&&arena.isPlayerInArena(participantTwo))
        {
            server.broadcastMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.GREEN+"Duel starting between "+ChatColor.YELLOW+participantOne.getName()+ChatColor.GREEN+" and "+ChatColor.YELLOW+participantTwo.getName()+ChatColor.GREEN+"!");
            isStarted=true;
        }
        else
        {
            server.broadcastMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.GREEN+"Duel between "+ChatColor.YELLOW+participantOne.getName()+ChatColor.GREEN+" and "+ChatColor.YELLOW+participantTwo.getName()+ChatColor.GREEN+" Failed: "+ChatColor.RED+"Player not in arena!");
        }
    }
    /**
     * Ends the duel with the victor specified.
     * This removes the reference of the instance of the class from the plugin, awards the victor bonus rating and sets variables to null.
     * @param victor The player to win the duel
     */
    public void endDuel(Player victor)
    {
        plugin.getServer().broadcastMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.YELLOW+victor.getName()+ChatColor.GREEN+" has won the duel!");
        // plugin is still needed here and for the broadcast above. That is why the plugin field is
        // only nulled at the end.
        plugin.duel=null;
        try
        {
            // The message goes out before the write, so the player is told of the award even if
            // the write throws.
            victor.sendMessage(ChatColor.DARK_GREEN+"[PvP+] "+ChatColor.GREEN+"You have been awarded "+ChatColor.YELLOW+"3"+ChatColor.GREEN+" bonus PvP Rating!");
            // The stored rating is read, raised by 3 and written back.
            RatingWriter.setData(RatingWriter.getData(victor)+3, victor);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        // After this, every getter except getName returns null.
        this.participantOne=null;
        this.participantTwo=null;
        this.arena=null;
        this.plugin=null;
        this.isStarted=false;
    }
    
    
    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Starts from Object's identity hash, and equals requires super.equals, so a Duel equals
        // only itself. The hash also changes when endDuel nulls the fields, so a Duel should not
        // sit in a hashed collection across endDuel.
        int result = super.hashCode();
        result = prime * result + ((arena == null) ? 0 : arena.hashCode());
        result = prime * result + (isStarted ? 1231 : 1237);
        result = prime * result + ((participantOne == null) ? 0 : participantOne.hashCode());
        result = prime * result + ((participantTwo == null) ? 0 : participantTwo.hashCode());
        result = prime * result + ((plugin == null) ? 0 : plugin.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        Duel other = (Duel) obj;
        if (arena == null)
        {
            if (other.arena != null)
                return false;
        }
        else if (!arena.equals(other.arena))
            return false;
        if (isStarted != other.isStarted)
            return false;
        if (participantOne == null)
        {
            if (other.participantOne != null)
                return false;
        }
        else if (!participantOne.equals(other.participantOne))
            return false;
        if (participantTwo == null)
        {
            if (other.participantTwo != null)
                return false;
        }
        else if (!participantTwo.equals(other.participantTwo))
            return false;
        if (plugin == null)
        {
            if (other.plugin != null)
                return false;
        }
        else if (!plugin.equals(other.plugin))
            return false;
        return true;
    }
    
    public Player getParticipantOne()
    {
        return participantOne;
    }
    
    public Player getParticipantTwo()
    {
        return participantTwo;
    }
    
    public Arena getArena()
    {
        return arena;
    }
    
    public PvPPlus getPlugin()
    {
        return plugin;
    }
    public String getName()
    {
        return "Duel";
    }
}
