package org.sydavex.PvPPlus.pvpgames;

import java.io.Serializable;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.sydavex.PvPPlus.util.PvPLocation;
import org.sydavex.PvPPlus.util.Region;
import org.sydavex.PvPPlus.util.SROR;

/**
 * <b>Arena</b>
 * <br>An Arena object is created when a game is 'created', or defined as a 3D area where players will battle each other.
 *
 */
public class Arena implements Serializable
{

    /**
     * Changing this value makes arena files written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 4585793722614564330L;
    /**
     * Corners are kept as PvPLocation values (world name plus x, y, z) and turned back into Bukkit
     * Locations against the server's current worlds on every check.
     */
    private PvPLocation loc0;
    private PvPLocation loc1;
    private String name;

    /**
     * Uses the same three fields that equals compares, so equal arenas hash alike; a null field
     * counts as 0.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = (prime * result) + ((this.loc0 == null) ? 0 : this.loc0.hashCode());
        result = (prime * result) + ((this.loc1 == null) ? 0 : this.loc1.hashCode());
        result = (prime * result) + ((this.name == null) ? 0 : this.name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (this.getClass() != obj.getClass())
        {
            return false;
        }
        final Arena other = (Arena) obj;
        if (this.loc0 == null)
        {
            if (other.loc0 != null)
            {
                return false;
            }
        }
        else if (!this.loc0.equals(other.loc0))
        {
            return false;
        }
        if (this.loc1 == null)
        {
            if (other.loc1 != null)
            {
                return false;
            }
        }
        else if (!this.loc1.equals(other.loc1))
        {
            return false;
        }
        if (this.name == null)
        {
            if (other.name != null)
            {
                return false;
            }
        }
        else if (!this.name.equals(other.name))
        {
            return false;
        }
        return true;
    }

    /**
     * Creates an arena object with the given values.
     * @param loc0 A corner of the arena.
     * @param loc1 Opposite corner of the arena.
     * @param name The name of the Arena.
     */
    public Arena(Location loc0, Location loc1, String name)
    {
        this.name = name;
        // Both corners are copied into PvPLocation here; any two opposite corners work, in either
        // order.
        this.loc0 = new PvPLocation(loc0);
        this.loc1 = new PvPLocation(loc1);
    }

    /**
     * Empty Contructor for Serializable
     */
    public Arena()
    {

    }

    /**
     * Returns the given name of the Arena object.
     * @return The arena's name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Checks if a given player is within the arena.
     * @param player The player to check from
     * @return Whether player is in Arena.
     */
    public boolean isPlayerInArena(Player player)
    {
        // The Region is rebuilt on every call. The player counts as inside when the block at their
        // feet is one of the region's blocks.
        Region region = new Region(new Location(player.getServer().getWorld(this.loc0.world),this.loc0.x, this.loc0.y, this.loc0.z), new Location(player.getServer().getWorld(this.loc1.world),this.loc1.x, this.loc1.y, this.loc1.z));
        // containsValue scans every block in the volume, so the cost grows with the arena's size.
        if(region.getVolume().containsValue(player.getLocation().getBlock()))
        return true;
        return false;
    }
    /**
     * Checks if a given block is within the Arena.
     * @param block The block to check from.
     * @param server The server to search on.
     * @return Whether the block is in the arena.
     */
    public boolean isBlockInArena(Block block,Server server)
    {
        Region region = new Region(new Location(server.getWorld(this.loc0.world),this.loc0.x, this.loc0.y, this.loc0.z), new Location(server.getWorld(this.loc1.world),this.loc1.x, this.loc1.y, this.loc1.z));
        if(region.getVolume().containsValue(block))
            return true;
        return false;
    }

    /**
     * Returns the 3D region of blocks of an Arena object.
     * @param server The server to search on.
     * @return The HashMap containing blocks.
     */
    public HashMap<Integer,Block> getVolume(Server server)
    {
        Region region = new Region(new Location(server.getWorld(this.loc0.world),this.loc0.x, this.loc0.y, this.loc0.z), new Location(server.getWorld(this.loc1.world),this.loc1.x, this.loc1.y, this.loc1.z));
        return region.getVolume();
    }
    /**
     * Checks if a given player is within an Arena
     * @param player The player to check from
     * @return Whether player is in Arena.
     */
    public static boolean isPlayerEnteringAnArena(Player player)
    {
        // Every call reads all saved arenas from disk. Keys 0 to size-1 are read, so the map's
        // keys must run from 0 with no gaps, and every value is cast to Arena.
        HashMap<Integer,Object> l = SROR.getBinariesInFolder("plugins/PvPPlus/Arenas/");
        for(int i=0;i<=l.size()-1;i++)
        {
            if(((Arena)l.get(i)).isPlayerInArena(player)) return true;
        }
        return false;
    }
    /**
     * Returns the Arena that the player specified is in.
     * @param player The player to look for.
     * @return The arena containing the player.
     */
    public static Arena getArena(Player player)
    {
        // Arenas are tried in key order and the first one containing the player wins if areas
        // overlap; null when none contains them.
        HashMap<Integer,Object> l = SROR.getBinariesInFolder("plugins/PvPPlus/Arenas/");
        for(int i=0;i<=l.size()-1;i++)
        {
            if(((Arena)l.get(i)).isPlayerInArena(player))
            {
                return (Arena)l.get(i);
            }
        }
        return null;   
    }
    /**
     * Returns the Arena that the block specified is in.
     * @param block The Block to look for.
     * @param server The server to search on.
     * @return The arena containing the block.
     */
    public static Arena getArena(Block block,Server server)
    {
        // The first arena containing the block wins; null when none does.
        HashMap<Integer,Object> l = SROR.getBinariesInFolder("plugins/PvPPlus/Arenas/");
        for(int i=0;i<=l.size()-1;i++)
        {
            if(((Arena)l.get(i)).isBlockInArena(block,server))
            {
                return (Arena)l.get(i);
            }
        }
        return null;   
    }
    /**
     * Checks if a given block is within an Arena
     * @param block The Block to check from
     * @param server The Server to search on.
     * @return Whether block is in an Arena.
     */
    public static boolean isBlockInAnArena(Block block,Server server)
    {
        HashMap<Integer,Object> l = SROR.getBinariesInFolder("plugins/PvPPlus/Arenas/");
        for(int i=0;i<=l.size()-1;i++)
        {
            if(((Arena)l.get(i)).isBlockInArena(block,server)) return true;
        }
        return false;
    }
}
