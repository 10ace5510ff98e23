package org.sydavex.PvPPlus.pvpgames;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.util.config.Configuration;
import org.sydavex.PvPPlus.PvPPlus;
import org.sydavex.PvPPlus.util.SROR;

/**
 * <b>Team</b>
 * <br>A Team object is created when one player creates a team, and he adds players
 * to it.
 * The team size is the maximum number of people to be on a team.
 *
 */
public class Team
{

    private int size;
    private String[] team;
    private String captain;
    private PvPPlus plugin;
    private File file;
    private Configuration config;

    /**
     * Constructor for the Team object.  Initiates all the variables.
     * @param size The team size.
     * @param captain The name of the team's captain.
     * @param plugin PvPPlus instance.
     * @param vargs This is a VarArg-type String array, so an unlimited number of Strings can be entered.  Basically the team membership setting.
     */
    public Team(int size, String captain, PvPPlus plugin,String... vargs)
    {
        this.size = size;
        // The varargs array is stored as passed, so a caller that passes an array shares it with
        // this team, and getMembers returns that same array.
        this.team = vargs;
        this.captain = captain;
        this.plugin = plugin;
        // The file name is fixed here from the captain and size, e.g. captain "Steve" with size 4
        // gives STEVE_4.yml. Later setCaptain or setSize calls move the team to the file that
        // the new captain and size name.
        file = new File("plugins/PvPPlus/Teams/" + File.separator + getName() + ".yml");
        config = new Configuration(file);
    }

    /**
     * Loads the Team file
     */
    public void reload()
    {
        // Values on disk win; the current fields are only used as defaults for missing keys. size
        // is stored as a string, so a non-numeric value throws NumberFormatException.
        config.load();
        config.setHeader("# Team File for the team of " + this.captain);
        this.captain = config.getString("captain", this.captain);
        this.size = Integer.parseInt(config.getString("size", String.valueOf(this.size)));
        this.team = config.getStringList("members", Arrays.asList(this.team)).toArray(new String[0]);
        // Saving right after loading writes any defaults that were used back to the file.
        config.save();
    }

    /**
     * Saves the team information to disk.
     * Don't use this unless you really need to.
     */
    public void update()
    {
        // The Teams folder and the file are created on the first save. An IOException is only
        // printed, and saving is still attempted.
        if (!file.exists())
        {
            new File("plugins/PvPPlus/Teams").mkdir();
            try
            {
                file.createNewFile();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        config.setHeader("# Team File for the team of " + this.captain);
        config.setProperty("captain", this.captain);
        config.setProperty("size", String.valueOf(this.size));
        // The stored member list is replaced wholesale by the current array.
        config.removeProperty("members");
        config.setProperty("members", Arrays.asList(this.team));
        config.save();
    }

    /**
     * Returns the captain's name.
     * @return The captain
     */
    public String getCaptain()
    {
        return this.captain;
    }

    /**
     * Returns the captain as an org.bukkit.entity.Player Object.
     * @return The captain as an Player object, or null if the captain is offline.
     */
    public Player getCaptainAsPlayer()
    {
        return plugin.getServer().getPlayer(this.captain);
    }

    /**
     * Returns an Array of Strings containing all the team members.
     * @return All team members
     */
    public String[] getMembers()
    {
        return this.team;
    }

    /**
     * Returns the server object.
     * @return The server object.
     */
    public Server getServer()
    {
        return this.plugin.getServer();
    }
    
    /**
     * Returns the plugin object.
     * @return The plugin object.
     */
    public PvPPlus getPlugin()
    {
        return this.plugin;
    }
    /**
     * Returns the size of the team.
     * @return The size.
     */
    public int getSize()
    {
        return this.size;
    }

    /**
     * Returns whether or not a player is part of the team object. 
     * @param player A player to check
     * @return True if contained, False otherwise.
     */
    public boolean contains(Player player)
    {
        String name = player.getName();
        // Names match case-insensitively.
        for (int counter = 0; counter <= team.length-1; counter++)
        {
            if (team[counter].equalsIgnoreCase(name))
                return true;
        }
        return false;
    }
    /**
     * Returns whether or not a player is part of the team object. 
     * @param player The name of the player to check
     * @return True if contained, False otherwise.
     */
    public boolean contains(String player)
    {
        for (int counter = 0; counter <= team.length-1;counter++)
        {
            if (team[counter].equalsIgnoreCase(player))
                return true;
        }
        return false;
    }
    /**
     * Returns the team's name, which is based on the captain and the team size.
     * @return The team's name.
     */
    public String getName()
    {
        // Matches the file's base name, which setCaptain and setSize keep in step.
        return this.captain.toUpperCase() + "_" + this.size;
    }

    /**
     * Checks whether the captain is online.
     * @return True if online, false otherwise.
     */
    public boolean isCaptainOnline()
    {
        return (plugin.getServer().getPlayer(this.captain) != null);
    }

    /**
     * Checks if every member of the team is online.
     * @return True if every online, false otherwise.
     */
    public boolean isOnline()
    {
        Server server = plugin.getServer();
        // An empty member list counts as online. The captain is checked only if listed among the
        // members.
        for(int counter = 0; counter <= team.length-1; counter++)
        {
            if(server.getPlayer(team[counter]) == null)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the captain and saves the team.
     * @param captain The new captain
     */
    public void setCaptain(String captain)
    {
        // Saves immediately, to the file of the new name; the old file is deleted.
        this.captain = captain;
        this.moveFile();
        this.update();
    }

    /**
     * Sets the size and saves the team.
     * @param size The new size.
     */
    public void setSize(int size)
    {
        this.size = size;
        this.moveFile();
        this.update();
    }

    /**
     * Deletes the team's file and points the team at CAPTAIN_SIZE.yml for its current
     * captain and size.
     */
    private void moveFile()
    {
        file.delete();
        file = new File("plugins/PvPPlus/Teams/" + File.separator + getName() + ".yml");
        config = new Configuration(file);
    }
    /**
     * Returns true if the team is full.
     * @return True if team is full, False otherwise.
     */
    public boolean isFull()
    {
        // A size of 0 or less means the team is always full.
        if(this.team.length >= this.size)
        {
            return true;
        }
        return false;
    }
    /**
     * Adds a new player to the team.
     * @param name The player to add.
     * @return False if the max size of the team is reached, or the player is already in the team, otherwise true.
     */
    public boolean add(String name)
    {
        // Rejects any add that would push the member count past size.
        if(this.team.length +1 > this.size)
        {
            return false;
        }
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(this.team));
        // Names match case-insensitively, as in contains() and isMember().
        if(contains(name))
        {
            return false;
        }
        list.add(name);
        this.team = list.toArray(new String[list.size()]);
        // Every successful add rewrites the team file.
        update();
        return true;
    }
    /**
     * Removes a player from the team.
     * @param name The player to remove.
     * @return False if the player isn't in this team, otherwise true.
     */
    public boolean remove(String name)
    {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(this.team));
        if(!list.contains(name))
        {
            return false;
        }
        // Removes only the first exact, case-sensitive match.
        list.remove(name);
        this.team = list.toArray(new String[list.size()]);
        update();
        return true;
    }
    /**
     * Checks if name is the captain of the team.
     * @param name The player to check from.
     * @return True if he is a captain, false otherwise.
     */
    public boolean isCaptain(String name)
    {
        if(this.captain.equalsIgnoreCase(name))
        {
            return true;
        }
        
        return false;
    }

    /**
     * Checks if name is a member of the team.
     * @param name The player to check from.
     * @return True if he is a member, false otherwise.
     */
    public boolean isMember(String name)
    {
        for(int counter = 0; counter <= team.length -1;counter++)
        if(this.team[counter].equalsIgnoreCase(name))
        {
            return true;
        }
        return false;
    }

    /**
     * Retrieves a team Object from a file.
     * @param f The file in which the Team Object is contained within.
     * @param plugin The plugin Object.
     * @return The Team Object, or null if the file doesn't exist.
     */
    public static Team getTeamFromFile(File f,PvPPlus plugin)
    {
        Configuration config = new Configuration(f);
        if(f.exists())
        {
            config.load();
            // The Team's own file path is recomputed from captain and size, so it points back to f
            // only if f follows the CAPTAIN_SIZE.yml naming.
            return new Team(Integer.parseInt(config.getString("size")),config.getString("captain"),plugin,config.getStringList("members", new ArrayList<String>()).toArray(new String[0]));
        }
        return null;
    }
    /**
     * Returns an array of Team Objects that the player is a member of.
     * @param player The player to look from.
     * @param plugin The PvPPlus plugin.
     * @return All the teams that the player is in.
     */
    public static Team[] getTeamsOfPlayer(Player player,PvPPlus plugin)
    {
        // Returns null, not an empty array, when there is no folder listing, so callers must check
        // for it.
        File[] list = SROR.getFilesInFolder("plugins/PvPPlus/Teams/");
        if(list != null)
        {
            ArrayList<Team> teams = new ArrayList<Team>();
            for(int x = 0; x <= list.length-1; x++)
            {
                Team team = getTeamFromFile(list[x],plugin);
                // Matching is by player name, case-insensitive.
                if(team.contains(player))
                {
                    teams.add(team);
                }
            }
            return teams.toArray(new Team[teams.size()]);
        }
        return null;
    }

}
