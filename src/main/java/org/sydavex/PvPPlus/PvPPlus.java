/*
 * Runs the PvP plugin: at enable it fills in config defaults and registers the player, entity and
 * block listeners, and it then answers every /pvp subcommand and respawn call handed in by the
 * listeners. On respawn it reads a graveyard properties file, chosen by the useFactions and
 * multiWorldInventoryFix switches, and moves the player there. One overload starts a delayed
 * PvPRunnable and tracks its task id in taskList, which /pvp stay and team-match deaths may cancel
 * and swap for a PvPStayTask; the other restores backed-up inventory and armor files. Team
 * recruitment is spread over the recruit, recruitees, size and fraction fields: /pvp team create
 * starts it, /pvp join adds names, and recruited settles it later. The duel and teamMatch fields
 * hold the game most recently started by command, and respawn reads teamMatch to count deaths.
 */
package org.sydavex.PvPPlus;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.config.Configuration;
import org.sydavex.PvPPlus.PvPRating.ArmorSet;
import org.sydavex.PvPPlus.PvPRating.RatingShop;
import org.sydavex.PvPPlus.pvpgames.Arena;
import org.sydavex.PvPPlus.pvpgames.Team;
import org.sydavex.PvPPlus.pvpgames.duel.Duel;
import org.sydavex.PvPPlus.pvpgames.teammatch.TeamMatch;
import org.sydavex.PvPPlus.util.RatingWriter;
import org.sydavex.PvPPlus.util.SROR;

public class PvPPlus extends JavaPlugin {
    /**
     * Declared before playerListener so that it is already built when the next initializer passes
     * it in; field initializers run in textual order, and a reversed order would hand the player
     * listener a null.
     */
    private final PvPEntityListener entityListener = new PvPEntityListener(
	    this);
    private final PvPPlayerListener playerListener = new PvPPlayerListener(
	    this, entityListener);
	/**
	 * The shared server logger, so [PvP+] messages appear in the main console log and not in a
	 * plugin-specific one.
	 */
	public Logger log = Logger.getLogger("Minecraft");
    static String mdir = "plugins/PvPPlus/Locations";
    /**
     * Set in onEnable before any listener is registered; many methods call config.load() again
     * before reading, so edits to the file on disk take effect without a restart.
     */
    public Configuration config;
    /**
     * Seconds, with default 10, read once at enable; the respawn overloads read their own copy
     * from config rather than this field.
     */
    public int respawnTime;
    /**
     * Read once at enable with a default of 2 and kept for other classes to use.
     */
    public int ratingLossOnPlayerDeath;
    static Properties prop = new Properties();
    public PvPBlockListener bl;
    public HashMap<String, PvPBlockListener> corpseListeners = new HashMap<String, PvPBlockListener>();
    public PluginManager manager;
    /**
     * Default reward entries in the form NAME&PRICE&AMOUNT, split on '&' by matches, getPrice and
     * getStack; for example "ARROW&5&64" costs 5 rating and gives a stack of 64. Also the fallback
     * list when pvpRewards is absent.
     */
    private String[] items = { "DIAMOND&5&1", "IRON_SWORD&8&1",
	    "DIAMOND_SWORD&12&1", "IRON_SET&15&1", "DIAMOND_SET&28&1",
	    "BOW&3&1", "ARROW&5&64", "COOKED_CHICKEN&1&1" };
    /**
     * Keyed by player name rather than by Player object, so the flag set by /pvp break still
     * applies after the player relogs and gets a new Player instance.
     */
    private HashMap<String, Boolean> brokenStatus = new HashMap<String, Boolean>();
    /**
     * Set to 1 by /pvp arena create to mark that the player's next block hit is the first arena
     * corner; the block-damage listener gets this plugin and so has access to this map.
     */
    public HashMap<Player, Integer> selection = new HashMap<Player, Integer>();
    /**
     * Arena name typed with /pvp arena create, held per player until the corner selection
     * finishes.
     */
    public HashMap<Player, String> arenaName = new HashMap<Player, String>();
    /**
     * Read through getActivatedPvPDeath, which treats a missing entry as false; it decides whether
     * a team-match death or /pvp stay replaces the pending respawn task.
     */
    private HashMap<Player, Boolean> activatedPvPDeath = new HashMap<Player, Boolean>();
    /**
     * Scheduler task id of the delayed PvPRunnable started by the coordinate respawn overload;
     * /pvp stay and team-match deaths cancel it by this id, and the other overload removes the
     * entry once the armor restore finishes.
     */
    public HashMap<Player, Integer> taskList = new HashMap<Player, Integer>();
    /**
     * Dead flag per player, written by setDead; getDead reads a missing entry as false, and the
     * second respawn overload clears it.
     */
    private HashMap<Player, Boolean> death = new HashMap<Player, Boolean>();
    /**
     * Last duel started through /pvp duel; replaced on each new duel.
     */
    public Duel duel;
    /**
     * Last team match started through /pvp match; every respawn branch that counts deaths checks
     * it for null and isStarted first.
     */
    public TeamMatch teamMatch;
    /**
     * When false, the factions and multi-world respawn branches skip the countdown message; the
     * plain branch sends it regardless.
     */
    public boolean allowMessages;
    /**
     * Loaded from the config key allowMovementListeningInGames, not from a key of the same name.
     */
    public boolean allowDuels;
    /**
     * Target head count of the team now recruiting, copied from /pvp team create; /pvp join
     * compares fraction against it.
     */
    public int size;
    /**
     * Names on the roster of the team being recruited, captain first; recruited turns them into a
     * Team and clears the list.
     */
    public ArrayList<String> recruitees = new ArrayList<String>();
    /**
     * Name of the captain now recruiting; non-null blocks a second /pvp team create and lets /pvp
     * join work.
     */
    public String recruit = null;
    /**
     * Number of players on the current roster, counting the captain: set to 1 at creation and
     * raised by each successful /pvp join.
     */
    public int fraction;
    
    @Override
    public void onDisable() {
	// Only logs; pending scheduler tasks and the in-memory maps are left as they are.
	log.info("[PvP+] Disabled.");
    }

    /**
     * A name never seen returns false without unboxing, since get on a missing key would give null
     * and unboxing it would throw.
     */
    public boolean isBroken(Player player){
    	if(!brokenStatus.containsKey(player.getName())){
    		return false;
    	}
    	return brokenStatus.get(player.getName());
    }
    
    /**
     * Overwrites any earlier value; used by /pvp break (true) and /pvp forceunbreak (false).
     */
    public void setBroken(Player player, boolean broken){
    	brokenStatus.put(player.getName(), broken);
    }
    
    /**
     * Picks a graveyard file by the four combinations of useFactions and multiWorldInventoryFix,
     * reads x, y, z and world from it, and sets the event's respawn location. Where the file is
     * found it also schedules the PvPRunnable built from coords and, in most branches, records a
     * team-match death. When no usable file exists, the respawn location is left as the server
     * chose and no task is scheduled.
     */
    public void respawn(PlayerRespawnEvent event, double[] coords, World world){
    	// Built before the branches but only handed to the scheduler when a graveyard file is read
    	// successfully.
    	PvPRunnable task = new PvPRunnable(coords, event.getPlayer(), world, this);
    	BukkitScheduler scheduler = this.getServer().getScheduler();
    	// Bukkit schedules in ticks at 20 per second, so the default of 10 seconds gives a
    	// 200-tick delay; this local shadows the field of the same name.
    	int respawnTime = 20 * config.getInt("respawnTime", 10);
        // Neither switch is on: every player uses the single server-wide Graveyard.gy file.
        if (!config.getBoolean("useFactions", false)
    		    && !config.getBoolean("multiWorldInventoryFix", false)) {
    		String mdir = "plugins/PvPPlus/Graveyard/";
    		// Resolves to Graveyard.gy inside plugins/PvPPlus/Graveyard, the file that
    		// setGraveYard writes.
    		File file = new File(mdir + File.separator + "Graveyard" + ".gy");
    		Properties prop = new Properties();
    		// Without the file the player is only told; no respawn location is set and taskList
    		// gets no entry, so /pvp stay will later refuse.
    		if (!file.exists()) {
    			event.getPlayer().sendMessage(
    				ChatColor.RED + "No Graveyard set; Using default respawn.");
    		} else {
    			try {
    				FileInputStream in = new FileInputStream(file);
    				// The file holds the properties x, y, z and world as written by the graveyard
    				// setters, with the coordinates stored as decimal text by String.valueOf.
    				prop.load(in);
    				in.close();
    				double x = Double.parseDouble(prop.getProperty("x"));
    				double y = Double.parseDouble(prop.getProperty("y"));
    				double z = Double.parseDouble(prop.getProperty("z"));
    				// The world is looked up by name, so a graveyard set in a world that is no
    				// longer loaded gives a Location with no world.
    				World w = this.getServer().getWorld(prop.getProperty("world"));
    				Location loc = new Location(w, x, y, z);
    				event.setRespawnLocation(loc);
    				// The seconds shown come from respawnTime in config; with the key present this
    				// matches the delay used in the task.
    				event.getPlayer().sendMessage(
    					ChatColor.DARK_GREEN + "[PvP+]" + ChatColor.GREEN + " respawning in "
						    + ChatColor.YELLOW + config.getInt("respawnTime", 0) + ChatColor.GREEN + " seconds.");
    				// The id is kept so the stay command or a team-match death can cancel this
    				// exact task before it runs.
    				taskList.put(event.getPlayer(), scheduler.scheduleSyncDelayedTask(this, task, respawnTime));
                    // Deaths count only while a match exists and has started; the player is
                    // checked against team 0 first, then team 1, and someone in neither team
                    // counts for no side.
                    if(teamMatch != null){
                        TeamMatch match = teamMatch;
                        if(match.isStarted){
                            Team t0 = match.getTeams()[0];
                            Team t1 = match.getTeams()[1];
                            if(t0.contains(event.getPlayer())){
                                // Credits the death to the dead player's own team; TeamMatch
                                // decides what the count means.
                                match.recordDeath(t0);
                                // With PvP death activated, the pending PvPRunnable is cancelled
                                // and a PvPStayTask runs on the next tick instead, the same swap
                                // the stay command performs.
                                if(getActivatedPvPDeath(event.getPlayer())){
                                    this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                    this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                    event.getPlayer().sendMessage(
										ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                    );
                                }
                            }else if (t1.contains(event.getPlayer())){
                                match.recordDeath(t1);
                                if(getActivatedPvPDeath(event.getPlayer())){
                                    this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                    this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                    event.getPlayer().sendMessage(
										ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                    );
                                }
                            }
                        }
                    }
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	} else if (config.getBoolean("useFactions", false)
    		&& !config.getBoolean("multiWorldInventoryFix", false)) {
    		Player player = event.getPlayer();
    		// Looks the player up in the factions library's player registry to read faction
    		// membership.
    		FPlayer fplayer = FPlayers.i.get(player);
    		if (fplayer.hasFaction()) {
    			String tag = fplayer.getFaction().getTag();
    			String mdir = "plugins/PvPPlus/Graveyard/";
    			// The file name is the faction tag followed by Graveyard.gy; for tag Red that is
    			// RedGraveyard.gy, the name setFactionGraveYard writes.
    			File file = new File(mdir + File.separator + tag
    				+ "Graveyard" + ".gy");
    			Properties prop = new Properties();
    			// With no faction-specific file, the global Graveyard.gy is used; if that is
    			// missing too, FileInputStream throws FileNotFoundException, which the IOException
    			// catch prints, and nothing is scheduled.
    			if (!file.exists()) {
    				try {
    					FileInputStream in = new FileInputStream(new File(mdir + File.separator + "Graveyard" + ".gy"));
    					prop.load(in);
    					in.close();
    					double x = Double.parseDouble(prop.getProperty("x"));
    					double y = Double.parseDouble(prop.getProperty("y"));
    					double z = Double.parseDouble(prop.getProperty("z"));
    					World w = this.getServer().getWorld(prop.getProperty("world"));
    					Location loc = new Location(w, x, y, z);
    					event.setRespawnLocation(loc);
    					if (allowMessages) {
    						event.getPlayer().sendMessage(
							    ChatColor.DARK_GREEN + "[PvP+]"
							    + ChatColor.GREEN + " respawning in "
								+ ChatColor.YELLOW + config.getInt("respawnTime", 0)
							    + ChatColor.GREEN + " seconds.");
    					}
                        // Stored only after the location is set, so the task id entry exists just
                        // when the player has a graveyard destination.
                        taskList.put(event.getPlayer(), scheduler.scheduleSyncDelayedTask(this, task, respawnTime));
                        if(teamMatch != null){
                            TeamMatch match = teamMatch;
                            if(match.isStarted){
                                Team t0 = match.getTeams()[0];
                                Team t1 = match.getTeams()[1];
                                if(t0.contains(event.getPlayer())){
                                    match.recordDeath(t0);
                                    if(getActivatedPvPDeath(event.getPlayer())){
                                        this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                        this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                        event.getPlayer().sendMessage(
											ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                        );
                                    }
                                }else if (t1.contains(event.getPlayer())){
                                    match.recordDeath(t1);
                                    if(getActivatedPvPDeath(event.getPlayer())){
                                        this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                        this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                        event.getPlayer().sendMessage(
											ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                        );
                                    }
                                }
                            }
                        }
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			} else {
    				try {
    					FileInputStream in = new FileInputStream(file);
    					prop.load(in);
    					in.close();
    					double x = Double.parseDouble(prop.getProperty("x"));
    					double y = Double.parseDouble(prop.getProperty("y"));
    					double z = Double.parseDouble(prop.getProperty("z"));
    					World w = this.getServer().getWorld(prop.getProperty("world"));
    					Location loc = new Location(w, x, y, z);
    					event.setRespawnLocation(loc);
    					if (allowMessages) {
    						event.getPlayer().sendMessage(
							    ChatColor.DARK_GREEN + "[PvP+]"
							    + ChatColor.GREEN + " respawning in "
								+ ChatColor.YELLOW + config.getInt("respawnTime", 0)
							    + ChatColor.GREEN + " seconds.");
    					}
                        taskList.put(event.getPlayer(), scheduler.scheduleSyncDelayedTask(this, task, respawnTime));
                        if(teamMatch != null){
                            TeamMatch match = teamMatch;
                            if(match.isStarted){
                                Team t0 = match.getTeams()[0];
                                Team t1 = match.getTeams()[1];
                                if(t0.contains(event.getPlayer())){
                                    match.recordDeath(t0);
                                    if(getActivatedPvPDeath(event.getPlayer())){
                                        this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                        this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                        event.getPlayer().sendMessage(
											ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                        );
                                    }
                                }else if (t1.contains(event.getPlayer())){
                                    match.recordDeath(t1);
                                    if(getActivatedPvPDeath(event.getPlayer())){
                                        this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                        this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                        event.getPlayer().sendMessage(
											ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                        );
                                    }
                                }
                            }
                        }
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    		} else {
    			String mdir = "plugins/PvPPlus/Graveyard/";
    			File file = new File(mdir + File.separator
    				+ "Graveyard" + ".gy");
    			Properties prop = new Properties();
    			if (!file.exists()) {
    				event.getPlayer().sendMessage(
    					ChatColor.RED
    					+ "No Graveyard set; Using default respawn.");
    			} else {
    				try {
    					if (allowMessages) {
    						event.getPlayer().sendMessage(
							    ChatColor.DARK_GREEN + "[PvP+]"
							    + ChatColor.GREEN + " respawning in "
								+ ChatColor.YELLOW + config.getInt("respawnTime", 0)
							    + ChatColor.GREEN + " seconds.");
    					}
    					FileInputStream in = new FileInputStream(file);
    					prop.load(in);
    					in.close();
    					double x = Double.parseDouble(prop.getProperty("x"));
    					double y = Double.parseDouble(prop.getProperty("y"));
    					double z = Double.parseDouble(prop.getProperty("z"));
    					World w = this.getServer().getWorld(prop.getProperty("world"));
    					Location loc = new Location(w, x, y, z);
    					event.setRespawnLocation(loc);
                        // Only the delayed task is tracked here; no team-match check follows in
                        // this branch.
                        taskList.put(event.getPlayer(), scheduler.scheduleSyncDelayedTask(this, task, respawnTime));
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    		}
    	} else if (!config.getBoolean("useFactions", false)
    		&& config.getBoolean("multiWorldInventoryFix", false)) {
    		String mdir = "plugins/PvPPlus/Graveyard/";
    		// For a world named world_nether the file is Graveyard_world_nether.gy, as
    		// setWorldGraveYard writes it; the world argument, not the saved world property, picks
    		// the file.
    		File file = new File(mdir + File.separator + "Graveyard" + "_" + world.getName() + ".gy");
    		Properties prop = new Properties();
    		if (!file.exists()) {
    			event.getPlayer().sendMessage(
				ChatColor.RED + "No Graveyard set; Using default respawn.");
    		} else {
    			try {
    				FileInputStream in = new FileInputStream(file);
    				prop.load(in);
    				in.close();
    				double x = Double.parseDouble(prop.getProperty("x"));
    				double y = Double.parseDouble(prop.getProperty("y"));
    				double z = Double.parseDouble(prop.getProperty("z"));
    				World w = this.getServer().getWorld(prop.getProperty("world"));
    				Location loc = new Location(w, x, y, z);
    				event.setRespawnLocation(loc);
    				// In this branch the countdown message is sent without checking allowMessages.
    				event.getPlayer().sendMessage(
					ChatColor.DARK_GREEN
						+ "[PvP+]"
						+ ChatColor.GREEN
						+ " respawning in "
						+ ChatColor.YELLOW
						+ config.getInt("respawnTime", 0)
						+ ChatColor.GREEN + " seconds.");
                    taskList.put(event.getPlayer(), scheduler.scheduleSyncDelayedTask(this, task, respawnTime));
                    if(teamMatch != null){
                        TeamMatch match = teamMatch;
                        if(match.isStarted){
                            Team t0 = match.getTeams()[0];
                            Team t1 = match.getTeams()[1];
                            if(t0.contains(event.getPlayer())){
                                match.recordDeath(t0);
                                if(getActivatedPvPDeath(event.getPlayer())){
                                    this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                    this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                    event.getPlayer().sendMessage(
										ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                    );
                                }
                            }else if (t1.contains(event.getPlayer())){
                                match.recordDeath(t1);
                                if(getActivatedPvPDeath(event.getPlayer())){
                                    this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                    this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                    event.getPlayer().sendMessage(
										ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                    );
                                }
                            }
                        }
                    }
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	} else if (config.getBoolean("useFactions", false)
    		&& config.getBoolean("multiWorldInventoryFix", false)) {
    		Player player = event.getPlayer();
    		FPlayer fplayer = FPlayers.i.get(player);
    		if (fplayer.hasFaction()) {
    			String tag = fplayer.getFaction().getTag();
    			String mdir = "plugins/PvPPlus/Graveyard/";
    			File file = new File(mdir + File.separator
    				+ tag + "Graveyard" + ".gy");
    			Properties prop = new Properties();
    			if (!file.exists()) {
    				try {
    					// The fallback for a faction without its own graveyard is the global file,
    					// not the per-world one.
    					FileInputStream in = new FileInputStream(new File(
						mdir + File.separator
							+ "Graveyard" + ".gy"));
    					prop.load(in);
    					in.close();
    					double x = Double.parseDouble(prop.getProperty("x"));
    					double y = Double.parseDouble(prop.getProperty("y"));
    					double z = Double.parseDouble(prop.getProperty("z"));
    					World w = this.getServer().getWorld(
						prop.getProperty("world"));
    					Location loc = new Location(w, x, y, z);
    					event.setRespawnLocation(loc);
    					if (allowMessages) {
    						event.getPlayer().sendMessage(
    							ChatColor.DARK_GREEN
							+ "[PvP+]"
							+ ChatColor.GREEN
							+ " respawning in "
							+ ChatColor.YELLOW
							+ config.getInt("respawnTime", 0)
							+ ChatColor.GREEN
							+ " seconds.");
    					}
                        taskList.put(event.getPlayer(), scheduler.scheduleSyncDelayedTask(this, task, respawnTime));
                        if(teamMatch != null){
                            TeamMatch match = teamMatch;
                            if(match.isStarted){
                                Team t0 = match.getTeams()[0];
                                Team t1 = match.getTeams()[1];
                                if(t0.contains(event.getPlayer())){
                                    match.recordDeath(t0);
                                    if(getActivatedPvPDeath(event.getPlayer())){
                                        this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                        this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                        event.getPlayer().sendMessage(
											ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                        );
                                    }
                                }else if (t1.contains(event.getPlayer())){
                                    match.recordDeath(t1);
                                    if(getActivatedPvPDeath(event.getPlayer())){
                                        this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                        this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                        event.getPlayer().sendMessage(
											ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                        );
                                    }
                                }
                            }
                        }
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			} else {
    				try {
    					FileInputStream in = new FileInputStream(file);
    					prop.load(in);
    					in.close();
    					double x = Double.parseDouble(prop.getProperty("x"));
    					double y = Double.parseDouble(prop.getProperty("y"));
    					double z = Double.parseDouble(prop.getProperty("z"));
    					World w = this.getServer().getWorld(
					    prop.getProperty("world"));
    					Location loc = new Location(w, x, y, z);
    					event.setRespawnLocation(loc);
    					if (allowMessages) {
    						event.getPlayer().sendMessage(
							ChatColor.DARK_GREEN
								+ "[PvP+]"
								+ ChatColor.GREEN
								+ " respawning in "
								+ ChatColor.YELLOW
								+ config.getInt("respawnTime", 0)
							    + ChatColor.GREEN + " seconds.");
    					}
                        taskList.put(event.getPlayer(), scheduler.scheduleSyncDelayedTask(this, task, respawnTime));
                        if(teamMatch != null){
                            TeamMatch match = teamMatch;
                            if(match.isStarted){
                                Team t0 = match.getTeams()[0];
                                Team t1 = match.getTeams()[1];
                                if(t0.contains(event.getPlayer())){
                                    match.recordDeath(t0);
                                    if(getActivatedPvPDeath(event.getPlayer())){
                                        this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                        this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                        event.getPlayer().sendMessage(
											ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                        );
                                    }
                                }else if (t1.contains(event.getPlayer())){
                                    match.recordDeath(t1);
                                    if(getActivatedPvPDeath(event.getPlayer())){
                                        this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                        this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                        event.getPlayer().sendMessage(
											ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                        );
                                    }
                                }
                            }
                        }
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    		} else {
    			// Only factionless players reach the per-world file in this mode, named from the
    			// world argument.
    			String mdir = "plugins/PvPPlus/Graveyard/";
    			File file = new File(mdir + File.separator
    				+ "Graveyard" + "_" + world.getName() + ".gy");
    			Properties prop = new Properties();
    			if (!file.exists()) {
    				event.getPlayer().sendMessage(
    					ChatColor.RED
    					+ "No Graveyard set; Using default respawn.");
    			} else {
    				try {
    					if (allowMessages) {
    						event.getPlayer().sendMessage(
							ChatColor.DARK_GREEN
								+ "[PvP+]"
								+ ChatColor.GREEN
								+ " respawning in "
								+ ChatColor.YELLOW
								+ config.getInt("respawnTime", 0)
								+ ChatColor.GREEN
								+ " seconds.");
    					}
    					FileInputStream in = new FileInputStream(file);
    					prop.load(in);
    					in.close();
    					double x = Double.parseDouble(prop.getProperty("x"));
    					double y = Double.parseDouble(prop.getProperty("y"));
    					double z = Double.parseDouble(prop.getProperty("z"));
    					World w = this.getServer().getWorld(
					    prop.getProperty("world"));
    					Location loc = new Location(w, x, y, z);
    					event.setRespawnLocation(loc);
                        // As in the other factionless branch, only the task id is stored; no
                        // team-match death is counted.
                        taskList.put(event.getPlayer(), scheduler.scheduleSyncDelayedTask(this, task, respawnTime));
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    		}
    	}
    }
    
    /**
     * Second respawn path: moves the player to the global or per-world graveyard with no factions
     * handling and no delayed task, counts a team-match death, then clears the dead flag, makes
     * sure a rating file exists, and restores the inventory and armor backups. The restore steps
     * after the graveyard block run whether or not a graveyard was found.
     */
    public void respawn(PlayerRespawnEvent event, World world){
        // Only multiWorldInventoryFix picks the file here; the else-if below is the only other
        // case, so exactly one branch runs.
        if (!config.getBoolean("multiWorldInventoryFix", false)) {
                String mdir = "plugins/PvPPlus/Graveyard/";
                File file = new File(mdir + File.separator + "Graveyard" + ".gy");
                Properties prop = new Properties();
                if (!file.exists()) {
                        event.getPlayer().sendMessage(
                                ChatColor.RED + "No Graveyard set; Using default respawn.");
                } else {
                        try {
                                FileInputStream in = new FileInputStream(file);
                                prop.load(in);
                                in.close();
                                double x = Double.parseDouble(prop.getProperty("x"));
                                double y = Double.parseDouble(prop.getProperty("y"));
                                double z = Double.parseDouble(prop.getProperty("z"));
                                World w = this.getServer().getWorld(prop.getProperty("world"));
                                Location loc = new Location(w, x, y, z);
                                event.setRespawnLocation(loc);
                                if(teamMatch != null){
                                    TeamMatch match = teamMatch;
                                    if(match.isStarted){
                                        Team t0 = match.getTeams()[0];
                                        Team t1 = match.getTeams()[1];
                                        if(t0.contains(event.getPlayer())){
                                            match.recordDeath(t0);
                                            // This overload never adds to taskList, so the extra
                                            // containsKey check means the swap to PvPStayTask
                                            // happens only when a task from the other overload is
                                            // still recorded.
                                            if(getActivatedPvPDeath(event.getPlayer()) && taskList.containsKey(event.getPlayer())){
                                                this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                                this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                                event.getPlayer().sendMessage(
                                                    ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                                );
                                            }
                                        }else if (t1.contains(event.getPlayer())){
                                            match.recordDeath(t1);
                                            if(getActivatedPvPDeath(event.getPlayer()) && taskList.containsKey(event.getPlayer())){
                                                this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                                this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                                event.getPlayer().sendMessage(
                                                    ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                                );
                                            }
                                        }
                                    }
                                }
                        } catch (IOException e) {
                                e.printStackTrace();
                        }
                }
        } else if (config.getBoolean("multiWorldInventoryFix", false)) {
                String mdir = "plugins/PvPPlus/Graveyard/";
                File file = new File(mdir + File.separator
                        + "Graveyard" + "_" + world.getName() + ".gy");
                Properties prop = new Properties();
                if (!file.exists()) {
                        event.getPlayer().sendMessage(
                                ChatColor.RED
                                + "No Graveyard set; Using default respawn.");
                } else {
                        try {
                                FileInputStream in = new FileInputStream(file);
                                prop.load(in);
                                in.close();
                                double x = Double.parseDouble(prop.getProperty("x"));
                                double y = Double.parseDouble(prop.getProperty("y"));
                                double z = Double.parseDouble(prop.getProperty("z"));
                                World w = this.getServer().getWorld(
                                prop.getProperty("world"));
                                Location loc = new Location(w, x, y, z);
                                event.setRespawnLocation(loc);
                                if(teamMatch != null){
                                    TeamMatch match = teamMatch;
                                    if(match.isStarted){
                                        Team t0 = match.getTeams()[0];
                                        Team t1 = match.getTeams()[1];
                                        if(t0.contains(event.getPlayer())){
                                            match.recordDeath(t0);
                                            if(getActivatedPvPDeath(event.getPlayer()) && taskList.containsKey(event.getPlayer())){
                                                this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                                this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                                event.getPlayer().sendMessage(
                                                    ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                                );
                                            }
                                        }else if (t1.contains(event.getPlayer())){
                                            match.recordDeath(t1);
                                            if(getActivatedPvPDeath(event.getPlayer()) && taskList.containsKey(event.getPlayer())){
                                                this.getServer().getScheduler().cancelTask(taskList.get(event.getPlayer()));
                                                this.getServer().getScheduler().scheduleSyncDelayedTask(this, new PvPStayTask(event.getPlayer(), this));
                                                event.getPlayer().sendMessage(
                                                    ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GOLD + "You died!"
                                                );
                                            }
                                        }
                                    }
                                }
                        } catch (IOException e) {
                                e.printStackTrace();
                        }
                }
        }
        // Runs after the graveyard step in every case, including when no graveyard file existed.
        Player player = event.getPlayer();
        // The player has respawned, so later getDead calls return false until something marks them
        // dead again.
        this.setDead(player, false);
        // A player with no rating file gets one holding zero, so rating reads and purchases have
        // data to work on; a failed write is only printed.
        if(!RatingWriter.hasFile(player)){
            RatingWriter r = new RatingWriter(player);
            try {
                r.writeDataToZero();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        PlayerInventory inv = player.getInventory();
        // The backup lives at plugins/PvPPlus/Inventory/<name>/inventory.dat; when it is missing
        // the method returns here, so armor files are not restored and any taskList entry stays.
        File file = new File("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + "inventory.dat");
        if (!file.exists()) {
            return;
        }
        // Deserializes the saved PvPInventory and replaces the whole inventory with its contents,
        // overwriting whatever the player respawned with.
        ItemStack[] items = ((PvPInventory) SROR.loadObject("inventory", "plugins/PvPPlus/Inventory/" + player.getName())).getContents();
        inv.setContents(items);
        // The backup is deleted right after use so a later respawn does not restore the same items
        // a second time.
        SROR.delete(new File("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + "inventory" + ".dat"));
        try{
            // Armor backups use the numeric file names 100 to 103, restored in turn to boots,
            // leggings, chestplate and helmet; each file gives the item id at array index 0, the
            // amount at index 2, and a separate durability value.
            File bootFile = new File("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(100) + ".dat");
            if(bootFile.exists()){
                int id = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(100) + ".dat")[0];
                int size = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(100) + ".dat")[2];
                short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(100) + ".dat");
                // Rebuilds the piece from id, amount and durability so worn armor comes back with
                // the same damage it had.
                ItemStack itemStack = new ItemStack(id, size, dur);
                inv.setBoots(itemStack);
                // The file is removed only after the piece is equipped; if loading throws first,
                // the file stays for a later attempt.
                bootFile.delete();
            }
            File legFile = new File("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(101) + ".dat");
            if(legFile.exists()){
                int id = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(101) + ".dat")[0];
                int size = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(101) + ".dat")[2];
                short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(101) + ".dat");
                ItemStack itemStack = new ItemStack(id, size, dur);
                inv.setLeggings(itemStack);
                legFile.delete();
            }
            File chestFile = new File("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(102) + ".dat");
            if(chestFile.exists()){
                int id = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(102) + ".dat")[0];
                int size = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(102) + ".dat")[2];
                short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(102) + ".dat");
                ItemStack itemStack = new ItemStack(id, size, dur);
                inv.setChestplate(itemStack);
                chestFile.delete();
            }
            File helmFile = new File("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(103) + ".dat");
            if(helmFile.exists()){
                int id = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(103) + ".dat")[0];
                int size = SROR.loadArray("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(103) + ".dat")[2];
                short dur = SROR.loadDurability("plugins/PvPPlus/Inventory/" + player.getName() + File.separator + String.valueOf(103) + ".dat");
                ItemStack itemStack = new ItemStack(id, size, dur);
                inv.setHelmet(itemStack);
                helmFile.delete();
            }
            // Pushes the changed inventory to the client so the restored items show at once.
            this.updateInventory(player);
            // Reached only after every armor step succeeds; the catch below skips it, leaving the
            // entry in place.
            taskList.remove(player);
        }catch(Exception e){
            this.log.severe("ITS SEVERE! because of: " + e);
            System.out.println("oh yeah baby");
        }
    }

    @Override
    public void onEnable() {
	// The plugin manager is needed for registering the listeners below.
	manager = this.getServer().getPluginManager();
	log.info("[PvP+] Enabling...");
	log.info("[PvP+] Got Plugin Manager!");
	config = this.getConfiguration();
	// The int reads pass defaults, so a missing key gives 10 seconds and 2 points.
	respawnTime = config.getInt("respawnTime", 10);
	ratingLossOnPlayerDeath = config.getInt("ratingLossOnPlayerDeath", 2);
	// These return values are discarded; respawn and setfgy read useFactions and
	// multiWorldInventoryFix again from config each time they run.
	config.getBoolean("useFactions", false);
	config.getBoolean("respawn", true);
	config.getBoolean("autoBreakDeathLoop", true);
	config.getBoolean("multiWorldInventoryFix", false);
	this.allowMessages = config.getBoolean("allowMessages", true);
	this.allowDuels = config.getBoolean("allowMovementListeningInGames", true);
    // Placeholder faction names, written as the factions list only when that key is absent.
    String[] factionNames = {"factionname", "factionname2"};
	// Defaults are written only for missing keys, so lists an admin has edited survive a restart.
	if (!config.getKeys().contains("pvpRewards")) {
	    config.setProperty("pvpRewards", Arrays.asList(items));
	}
	if (!config.getKeys().contains("factions")) {
	    List<String> list = Arrays.asList(factionNames);
	    config.setProperty("factions", list);
	}
	if(!config.getKeys().contains("pointsToWinCaptureTheFlag")){
		config.setProperty("pointsToWinCaptureTheFlag", 3);
	}
	// Saves so any defaults added above land in the config file on disk.
	config.save();
	log.info("[PvP+] Loaded config!");
	// The player listener takes join, respawn, item pickup and movement events and the entity
	// listener takes damage and deaths; all use Normal priority.
	manager.registerEvent(Event.Type.PLAYER_JOIN, playerListener,
	    Event.Priority.Normal, this);
	manager.registerEvent(Event.Type.PLAYER_RESPAWN, playerListener,
	    Event.Priority.Normal, this);
	manager.registerEvent(Event.Type.ENTITY_DAMAGE, entityListener,
	    Event.Priority.Normal, this);
	manager.registerEvent(Event.Type.ENTITY_DEATH, entityListener,
	    Event.Priority.Normal, this);
	manager.registerEvent(Event.Type.PLAYER_PICKUP_ITEM, playerListener,
	    Event.Priority.Normal, this);
	manager.registerEvent(Event.Type.PLAYER_MOVE, playerListener,
	    Event.Priority.Normal, this);
    // A fresh selection listener gets this plugin, which holds the selection and arenaName maps
    // that /pvp arena create fills.
    manager.registerEvent(Event.Type.BLOCK_DAMAGE, new PvPSelectionListener(this), Event.Priority.Normal, this);
	log.info("[PvP+] Registered Listeners!");
	log.info("[PvP+] Enabled!");
    }
    
    /**
     * Reloads config and compares, ignoring case, the name part before the first '&' of each
     * reward entry; "diamond_sword" matches "DIAMOND_SWORD&12&1".
     */
    private boolean matches(String name){
    	config.load();
    	List<String> list = config.getStringList("pvpRewards", Arrays.asList(items));
    	for(int counter = 0; counter < list.size(); counter++){
    		if(list.get(counter).split("&")[0].equalsIgnoreCase(name)){
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * A player with no entry counts as alive.
     */
    public boolean getDead(Player player){
    	if(!this.death.containsKey(player)){
			return false;
		}
		if(this.death.get(player)){
			return true;
		}
		return false;
    }
    
    public void setDead(Player player, boolean dead){
    	this.death.put(player, dead);
    }
    
    /**
     * Returns the second '&' field of the first matching entry, so "IRON_SET&15&1" gives 15; an
     * unmatched name gives 0, and a non-numeric field throws NumberFormatException.
     */
    private int getPrice(String name){
    	config.load();
    	List<String> list = config.getStringList("pvpRewards", Arrays.asList(items));
    	for(int counter = 0; counter < list.size(); counter++){
    		if(list.get(counter).split("&")[0].equalsIgnoreCase(name)){
    			return Integer.parseInt(list.get(counter).split("&")[1]);
    		}
    	}
    	return 0;
    }
    
    /**
     * Returns the third '&' field, the amount given per purchase: ARROW gives 64 with the default
     * list, and an unmatched name gives 0.
     */
    private int getStack(String name){
    	config.load();
    	List<String> list = config.getStringList("pvpRewards", Arrays.asList(items));
    	for(int counter = 0; counter < list.size(); counter++){
    		if(list.get(counter).split("&")[0].equalsIgnoreCase(name)){
    			return Integer.parseInt(list.get(counter).split("&")[2]);
    		}
    	}
    	return 0;
    }

    /**
     * Sets whether the player's death counts as a PvP death; the respawn paths and /pvp stay read
     * it.
     */
    public void setActivatedPvPDeath(Player player, boolean activated){
    	activatedPvPDeath.put(player, activated);
    }
    
    /**
     * Missing entries read as false, so a player never marked is treated as having no PvP death.
     */
    public boolean getActivatedPvPDeath(Player player) {
	if (activatedPvPDeath.containsKey(player)) {
	    if (activatedPvPDeath.get(player)) {
		return true;
	    }
	    return false;
	}
	return false;
    }
    
	/**
	 * Handles /pvp, branching first on the argument count (0 to 3 inside the label check, 4 after
	 * it) and then on the subcommand word, ignoring case. Every path returns true, so Bukkit never
	 * prints its own usage text; any path that matches nothing reaches the final "not recognized"
	 * reply.
	 */
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
		// Reloaded on every command so reward prices and switches edited on disk apply at once.
		config.load();
		// Console and other non-player senders are refused, since nearly every subcommand needs a
		// player's location, inventory or name.
		if (!(sender instanceof Player)) {
			sender.sendMessage("[PvP+] Only players can use /pvp.");
			return true;
		}
		Player player = (Player) sender;
		if (commandLabel.equalsIgnoreCase("pvp")) {
			if (args.length == 0) {
				player.sendMessage(ChatColor.DARK_GREEN
					+ "[PvP+] "
					+ ChatColor.GREEN
					+ "You are running some awesome version of PvP+ 3 by examplemaker!"
					+ ChatColor.YELLOW
					+ " www.pluginsite.example");
				return true;
			} else if (args.length == 1) {
				// Needs a running recruitment and room on the roster. With size 3 the captain
				// counts as 1, two joins bring it to 3/3, and a further join gets "The Team is
				// full!".
				if (args[0].equalsIgnoreCase("join")) {
					if (recruit != null) {
						if (fraction != size) {
							// Names are compared exactly, so a repeat join by the same player is
							// refused and does not raise fraction.
							if (recruitees.contains(player.getName())) {
								player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "You are already on the roster for that Team!");
								return true;
							}
							recruitees.add(player.getName());
							fraction++;
							this.getServer().broadcastMessage(
								ChatColor.DARK_GREEN
									+ "[PvP+] "
									+ ChatColor.YELLOW
									+ player.getName()
									+ ChatColor.GREEN
									+ " has joined the Team! "
									+ ChatColor.YELLOW
									+ String.valueOf(fraction)
									+ "/"
									+ String.valueOf(size));
							return true;
						} else {
							player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "The Team is full!");
							return true;
						}
					} else {
						player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "There are no recruiting Teams!");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("team")) {
					// Shows each team the player belongs to with a comma-joined member list from
					// getString; a null array means none.
					Team[] teams = Team.getTeamsOfPlayer(player, this);
					if (teams != null) {
						for (int c = 0; c <= teams.length - 1; c++) {
							player.sendMessage(ChatColor.DARK_GREEN
								    + "[PvP+] "
								    + ChatColor.YELLOW
								    + teams[c].getName()
								    + ChatColor.GREEN
								    + " - Members: "
							    + ChatColor.YELLOW
							    + getString(teams[c].getMembers()));
						}
						return true;
					} else {
						player.sendMessage(ChatColor.DARK_GREEN
							+ "[PvP+] "
							+ ChatColor.GREEN
							+ "You have no teams!");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("setgy")) {
					// Writes the global Graveyard.gy used by non-faction respawns and by faction
					// members whose faction has no file of its own.
					if (player.hasPermission("pvpplus.setgy.main")) {
						setGraveYard(player.getLocation(), player.getWorld());
						player.sendMessage(ChatColor.DARK_GREEN
							+ "[PvP+] "
							+ ChatColor.GREEN
							+ "Graveyard set.");
						return true;
					} else if (!player.isOp()) {
						player.sendMessage(ChatColor.RED + "Access denied.");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("setwgy")) {
					// Writes the per-world graveyard for the player's current world, read only
					// when multiWorldInventoryFix is on.
					if (player.hasPermission("pvpplus.setgy.world")) {
						setWorldGraveYard(player.getLocation(),
							player.getWorld());
						player.sendMessage(ChatColor.DARK_GREEN
							+ "[PvP+] "
							+ ChatColor.GREEN
							+ "World-specific graveyard set.");
						return true;
					} else if (!player.isOp()) {
						player.sendMessage(ChatColor.RED + "Access denied.");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("stay")) {
					// Needs both an activated PvP death and a recorded respawn task; the task is
					// cancelled and PvPStayTask runs on the next tick, so the delayed PvPRunnable
					// never fires.
					if (this.getActivatedPvPDeath(player) && taskList.containsKey(player)) {
						this.getServer().getScheduler()
							.cancelTask(taskList.get(player));
						this.getServer().getScheduler()
							.scheduleSyncDelayedTask(this,
							    new PvPStayTask(player, this));
						player.sendMessage(ChatColor.DARK_GREEN
							+ "[PvP+] "
							+ ChatColor.GOLD
							+ "Stay command successful.");
						return true;
					} else {
						player.sendMessage(ChatColor.DARK_GREEN
							+ "[PvP+] "
							+ ChatColor.GREEN
							+ "You do not contain the necessary parameters. (Died of PvE? Not dead?)");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("help")) {
					// Page 1 of the help, matching the page printed by /pvp help 1.
					player.sendMessage(ChatColor.DARK_GREEN
						+ "[PvP+] "
						+ ChatColor.YELLOW
						+ "Command List:");
					player.sendMessage(ChatColor.DARK_GREEN
						+ "[PvP+] "
						+ ChatColor.GREEN + "/pvp");
					player.sendMessage(ChatColor.DARK_GREEN
						+ "[PvP+] "
						+ ChatColor.GREEN
						+ "/pvp setgy");
					player.sendMessage(ChatColor.DARK_GREEN
						+ "[PvP+] "
						+ ChatColor.GREEN
						+ "/pvp setfgy");
					player.sendMessage(ChatColor.DARK_GREEN
						+ "[PvP+] "
						+ ChatColor.GREEN
						+ "/pvp updateinventory");
					player.sendMessage(ChatColor.DARK_GREEN
						+ "[PvP+] "
						+ ChatColor.GREEN
						+ "/pvp refresh");
					player.sendMessage(ChatColor.DARK_GREEN
						+ "[PvP+] "
						+ ChatColor.GREEN
						+ "/pvp break");
					player.sendMessage(ChatColor.DARK_GREEN
						+ "[PvP+] "
						+ ChatColor.GREEN
						+ "/pvp forceunbreak");
					player.sendMessage(ChatColor.DARK_GREEN
					    + "[PvP+] "
					    + ChatColor.YELLOW
					    + "End of page 1. Type /pvp help 2");
					player.sendMessage(ChatColor.DARK_GREEN
					    + "[PvP+] "
					    + ChatColor.YELLOW
					    + "To see descriptions, usage, and subcommands, type /pvp help [command] "
					    + ChatColor.GOLD + "Example: /pvp help setgy)");
					return true;
				} else if (args[0].equalsIgnoreCase("updateinventory")
					|| args[0].equalsIgnoreCase("updateinv")
					|| args[0].equalsIgnoreCase("refreshinv")) {
					// Loads the backup without deleting it, unlike the respawn restore; a
					// NullPointerException anywhere in the chain is reported as a missing backup.
					try {
						player.getInventory()
						    .setContents(
								((PvPInventory) SROR
									.loadObject(
									    "inventory",
									    "plugins/PvPPlus/Inventory/"
										+ player.getName()))
									.getContents());
						player.sendMessage(ChatColor.DARK_GREEN
						    + "[PvP+] "
						    + ChatColor.GREEN
						    + "Forced inventory update.");
						this.updateInventory(player);
						return true;
					} catch (NullPointerException e) {
						player.sendMessage(ChatColor.DARK_GREEN
						    + "[PvP+] "
						    + ChatColor.GREEN
						    + "Backup inventory not found. Could not update!");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("refresh")) {
					// Players with pvpplus.refresh and ops without it both get their own
					// inventory.dat deleted; anyone else is refused.
					if (!player.hasPermission("pvpplus.refresh")) {
						if (!player.isOp()) {
							player.sendMessage(ChatColor.RED
								+ "Access denied.");
							return true;
						}

						// Deleting the backup means the next respawn returns early and restores
						// nothing from it.
						SROR.delete(new File(
						    "plugins/PvPPlus/Inventory/" + player.getName()
							    + File.separator + "inventory" + ".dat"));
						player.sendMessage(ChatColor.DARK_GREEN
						    + "[PvP+] "
						    + ChatColor.GREEN
						    + "Forced .dat file refresh.");
						return true;
					} else {
						SROR.delete(new File(
							    "plugins/PvPPlus/Inventory/" + player.getName()
								    + File.separator + "inventory" + ".dat"));
						player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
								    + ChatColor.GREEN
								    + "Forced .dat file refresh.");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("break")) {
					player.sendMessage(ChatColor.DARK_GREEN
						+ "[PvP+] "
						+ ChatColor.GREEN
						+ "Performing requested operation...");
					this.setBroken(player, true);
					player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] "
						+ ChatColor.GREEN + "Your death cycle is "
						+ ChatColor.AQUA + "broken!");
					return true;
				} else if (args[0].equalsIgnoreCase("forceunbreak")) {
					player.sendMessage(ChatColor.DARK_GREEN
					    + "[PvP+] "
					    + ChatColor.GREEN
					    + "Performing requested operation...");
					this.setBroken(player, false);
					player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] "
					    + ChatColor.GREEN + "Your death cycle is "
					    + ChatColor.AQUA + "unbroken!");
					return true;
				} else if (args[0].equalsIgnoreCase("refreshall")) {
					if (!player.hasPermission("pvpplus.refresh")) {
						if (!player.isOp()) {
							player.sendMessage(ChatColor.RED
								+ "Access denied.");
							return true;
						}
						for (int counter = 0; counter <= this.getServer()
							.getOnlinePlayers().length - 1; counter++) {
							// The file path is built from the same online-player index used in the
							// message below.
							File file = new File(
							    "plugins/PvPPlus/Inventory/"
								    + this.getServer()
									    .getOnlinePlayers()[counter]
									    .getName() + File.separator
								    + "inventory" + ".dat");
							if (file.exists()) {
								SROR.delete(file);
								player.sendMessage(ChatColor.DARK_GREEN
								    + "[PvP+] "
								    + ChatColor.GREEN
								    + "Performing .dat file refresh for "
								    + this.getServer().getOnlinePlayers()[counter]
										.getName());
							}
						}
						player.sendMessage(ChatColor.DARK_GREEN
							+ "[PvP+] "
							+ ChatColor.GREEN
							+ "Forced .dat file refresh for all players.");
						return true;
					} else {
						for (int counter = 0; counter <= this.getServer()
							.getOnlinePlayers().length - 1; counter++) {
							File file = new File(
							    "plugins/PvPPlus/Inventory/"
								    + this.getServer()
									    .getOnlinePlayers()[counter]
									    .getName() + File.separator
								    + "inventory" + ".dat");
							if (file.exists()) {
								SROR.delete(file);
								player.sendMessage(ChatColor.DARK_GREEN
								    + "[PvP+] "
								    + ChatColor.GREEN
								    + "Performing .dat file refresh for "
								    + this.getServer().getOnlinePlayers()[counter]
										.getName());
							}
						}
						player.sendMessage(ChatColor.DARK_GREEN
							+ "[PvP+] "
							+ ChatColor.GREEN
							+ "Forced .dat file refresh for all players.");
						return true;
					}
				} else if (args[0].equalsIgnoreCase("setfgy")) {
					// Works only with useFactions on; the player's faction tag names the file
					// written.
					if (config.getBoolean("useFactions", false)) {
						if (!player.hasPermission("pvpplus.setgy.faction")) {
							if (!player.isOp()) {
								player.sendMessage(ChatColor.RED
									+ "Access denied.");
								return true;
							}
							return true;
						}
						// The faction is read through the factions library, so the caller must
						// belong to a faction with a tag.
						this.setFactionGraveYard(player.getLocation(),
						    player.getWorld(), player);
						player.sendMessage(ChatColor.DARK_GREEN
						    + "[PvP+] "
						    + ChatColor.GREEN
						    + "Faction Graveyard set.");
						return true;
					} else {
						player.sendMessage(ChatColor.RED
						    + "Sorry mac, this server either doesn't have factions, or PvP+ isn't set up to use 'em.");
						return true;
					}
				} else if(args[0].equalsIgnoreCase("rating")){
					// Shows the value RatingWriter stores for this player.
					player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Your PvP rating is: " + ChatColor.YELLOW + String.valueOf(RatingWriter.getData(player)));
					return true;
				} else if(args[0].equalsIgnoreCase("rewards")){
					String[] defaults = {ChatColor.RED + "No PvP Rewards!"};
					// Shows the raw entries in NAME&PRICE&AMOUNT form; with no pvpRewards key a
					// single red line is shown instead.
					List<String> rewards = config.getStringList("pvpRewards", Arrays.asList(defaults));
					for(int i = 0; i <= rewards.size() - 1; i++){
						player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "- " + String.valueOf(rewards.get(i)));
					}
					player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.YELLOW + "FORMAT: " + ChatColor.GREEN + "ITEM_NAME&PRICE&AMOUNT_PER_BUY");
					return true;
				}
			} else if (args.length == 2) {
				// Team names are the file names in the Teams folder with .yml taken off; a null
				// file array prints nothing.
				if (args[0].equalsIgnoreCase("team")
					&& (args[1].equalsIgnoreCase("list")
					    || args[1].equalsIgnoreCase("who")
					    || args[1].equalsIgnoreCase("show") || args[1]
						.equalsIgnoreCase("view"))) {
					File[] files = SROR.getFilesInFolder("plugins/PvPPlus/Teams/");
					for (int c = 0; files != null && c <= files.length - 1; c++) {
						player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + files[c].getName().replace(".yml", ""));
					}
					return true;
				} else if(args[0].equalsIgnoreCase("arena")){
					if(args[1].equalsIgnoreCase("list")){
						// The loop reads keys 0 through size-1, so it relies on the returned map
						// being keyed by consecutive indices from 0.
						HashMap<Integer, Object> list = SROR.getBinariesInFolder("plugins/PvPPlus/Arenas/");
						for(int i = 0; i <= list.size() - 1; i++){
							player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + ((Arena)list.get(i)).getName());
						}
						return true;
					}
				} else if(args[0].equalsIgnoreCase("help")){
					// Anything but a single digit is passed on as a command name for detailed
					// help. A single digit picks a page: 0 or 1 shows page 1, 2 shows page 2, and
					// 3 to 9 all show page 3. So "help 7" shows page 3, while "help 12" asks for
					// help on a command called 12.
					if (args[1].length() != 1 || !Character.isDigit(args[1].charAt(0))) {
						PvPCommandHelp.sendPlayerHelp(player, args[1]);
						return true;
					} else {
						int page = Integer.parseInt(args[1]);
						if (page <= 1) {
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.YELLOW
							    + "Command List:");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.GREEN + "/pvp");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.GREEN
							    + "/pvp setgy");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.GREEN
							    + "/pvp setfgy");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.GREEN
							    + "/pvp updateinventory");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.GREEN
							    + "/pvp refresh");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.GREEN
							    + "/pvp break");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.GREEN
							    + "/pvp join");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.YELLOW
							    + "To see descriptions, usage, and subcommands, type /pvp help [command] "
							    + ChatColor.GOLD + "Example: /pvp help setgy)");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.YELLOW
							    + "End of page 1. Type /pvp help 2");
							return true;
						} else if (page == 2) {
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.GREEN
							    + "/pvp forceunbreak");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
								    + ChatColor.GREEN
								    + "/pvp rating");
							player.sendMessage(ChatColor.DARK_GREEN
								    + "[PvP+] "
							    + ChatColor.GREEN
							    + "/pvp rewards");
							player.sendMessage(ChatColor.DARK_GREEN
								    + "[PvP+] "
								    + ChatColor.GREEN
								    + "/pvp team");
							player.sendMessage(ChatColor.DARK_GREEN
								    + "[PvP+] "
								    + ChatColor.GREEN
								    + "/pvp match");
							player.sendMessage(ChatColor.DARK_GREEN
								    + "[PvP+] "
								    + ChatColor.GREEN
								    + "/pvp setrating");
							player.sendMessage(ChatColor.DARK_GREEN
									+ "[PvP+] "
									+ ChatColor.GREEN
									+ "/pvp arena");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.YELLOW
							    + "To see descriptions, usage, and subcommands, type /pvp help [command] "
							    + ChatColor.GOLD + "Example: /pvp help setgy)");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.YELLOW
							    + "End of page 2. Type /pvp help 3");
							return true;
						} else if (page >= 3) {
							player.sendMessage(ChatColor.DARK_GREEN
								    + "[PvP+] "
								    + ChatColor.GREEN
								    + "/pvp duel");
							player.sendMessage(ChatColor.DARK_GREEN
								    + "[PvP+] "
								    + ChatColor.GREEN
								    + "/pvp buy");
							player.sendMessage(ChatColor.DARK_GREEN
								    + "[PvP+] "
								    + ChatColor.GREEN
								    + "/pvp refreshall");
							player.sendMessage(ChatColor.DARK_GREEN
									+ "[PvP+] "
									+ ChatColor.GREEN
									+ "/pvp help");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.YELLOW
							    + "To see descriptions, usage, and subcommands, type /pvp help [command] "
							    + ChatColor.GOLD
							    + "Example: /pvp help setgy)");
							player.sendMessage(ChatColor.DARK_GREEN
							    + "[PvP+] "
							    + ChatColor.YELLOW
							    + "End of page 3.");
							return true;
						}
					}
				} else if(args[0].equalsIgnoreCase("buy")){
					// An item id is bought as the material of that id.
					Material byId = args[1].matches("\\d{1,9}") ? Material.getMaterial(Integer.parseInt(args[1])) : null;
					// Up to nine digits always fits in an int, so parseInt cannot overflow here.
					// An id with a Material swaps in that material's name; an unknown id gives
					// null and the typed text is kept.
					if(byId != null) args[1] = byId.name();
					// Only names listed in pvpRewards can be bought, whatever Material exists.
					if(!matches(args[1])){
						player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + args[1] + " was not recognized, try a different way of writing it!");
						return true;
					} else if(args[1].toLowerCase().contains("_set")){
						RatingShop.grantArmorSet(player, getPrice(args[1]), ArmorSet.valueOf(args[1].toUpperCase()));
						return true;
					} else {
						// Other names must be Material constant names once upper-cased; price and
						// stack size come from the matching config entry.
						RatingShop.grantItem(player, Material.valueOf(args[1].toUpperCase()), getPrice(args[1]), getStack(args[1]));
						return true;
					}
				}
			} else if (args.length == 3) {
				if (args[0].equalsIgnoreCase("team")) {
					if (args[1].equalsIgnoreCase("create") || args[1].equalsIgnoreCase("new")) {
						// A size must be one character from 0 to 9, so "10" is refused with the
						// message about sizes above 9.
						if (args[2].length() == 1 && Character.isDigit(args[2].charAt(0))) {
							int size = Integer.parseInt(args[2]);
							File[] files = SROR.getFilesInFolder("plugins/PvPPlus/Teams/");
							if (files != null) {
								for (int counter = 0; counter <= files.length - 1; counter++) {
									// Each team file must hold a captain string and a size stored
									// as a string, since the size property is cast to String
									// before parsing.
									Configuration conf = new Configuration(files[counter]);
									conf.load();
									if (conf.getString("captain").equalsIgnoreCase(player.getName()) && Integer.parseInt((String) conf.getProperty("size")) == size) {
										player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "You are already captain of a Team of that size!");
										return true;
									}
								}
							}
							// Only one recruitment can run at a time; a second create waits until
							// recruit is cleared.
							if (recruit == null) {
								this.getServer().broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.YELLOW + player.getName() + " is trying to make a Team with "
									    + String.valueOf(size) + " members. "
									    + "Type " + ChatColor.GOLD + "/pvp join" + ChatColor.YELLOW + " within 20 seconds to join!");
								// recruit sets the captain and adds them to the roster, then
								// fraction starts at 1 so the captain counts toward the size.
								recruit(size, player.getName());
								// The local size shadows the field, so this copies the requested
								// size into the field that /pvp join checks.
								this.size = size;
								fraction = 1;
								return true;
							} else {
								player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Wait for the current Team's recruitment period to end first!");
								return true;
							}
						} else {
							player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Team sizes cannot be greater than 9 right now!");
							return true;
						}
					} else if (args[1].equalsIgnoreCase("delete") || args[1].equalsIgnoreCase("remove")) {
						// A single digit means the caller's own team of that size, found by the
						// file name <player>_<size> with or without .yml, compared ignoring case.
						if (args[2].length() == 1 && Character.isDigit(args[2].charAt(0))) {
							//Only delete OWN team.
							player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "You gave a number without a preceding name, so you are trying to delete your own Team of that size.");
							int size = Integer.parseInt(args[2]);
							File[] files = SROR.getFilesInFolder("plugins/PvPPlus/Teams/");
							if (files != null) {
								for (int counter = 0; counter <= files.length - 1; counter++) {
									if (files[counter].getName().equalsIgnoreCase(player.getName() + "_" + String.valueOf(size)) || files[counter].getName().equalsIgnoreCase(player.getName() + "_" + String.valueOf(size) + ".yml")) {
										files[counter].delete();
										this.getServer().broadcastMessage(
											    ChatColor.DARK_GREEN
												    + "[PvP+] "
												    + ChatColor.YELLOW
												    + player.getName()
												    + ChatColor.GREEN
												    + " has deleted his Team of size "
												    + ChatColor.YELLOW
												    + String.valueOf(size));
										return true;
									}
								}
							}
						} else {
							// Any other argument is taken as a team file name and needs
							// pvpplus.team.delete.
							if (player.hasPermission("pvpplus.team.delete")) {
								player.sendMessage(ChatColor.DARK_GREEN
									    + "[PvP+] "
									    + ChatColor.GREEN
									    + "Trying to delete the specified Team.");
								String name = args[2];
								File[] files = SROR.getFilesInFolder("plugins/PvPPlus/Teams/");
								if (files != null) {
									for (int counter = 0; counter <= files.length - 1; counter++) {
										if (files[counter].getName().equalsIgnoreCase(name)
										    || files[counter].getName().equalsIgnoreCase(name + ".yml")) {
											files[counter].delete();
											this.getServer().broadcastMessage(ChatColor.DARK_GREEN
												+ "[PvP+] "
												+ ChatColor.YELLOW
												+ player.getName()
												+ ChatColor.GREEN
												+ " has deleted the Team, "
												+ ChatColor.YELLOW
												+ name);
											return true;
										}
									}
								}
							}
						}
						// Reached whenever no file was deleted, for the own-team form and the
						// named form alike.
						player.sendMessage(ChatColor.DARK_GREEN
							+ "[PvP+] "
							+ ChatColor.GREEN
							+ "You require the permission pvpplus.team.delete to delete with any argument besides one number, so you can only delete your own Teams.");
						return true;
					} else if(args[1].equalsIgnoreCase("leave")){
						// A single character names a team the caller captains: the file is the
						// upper-cased player name, an underscore, the character and .yml, for
						// example NAME_3.yml.
						if (args[2].length() == 1) {
							File file = new File("plugins/PvPPlus/Teams/" + File.separator + player.getName().toUpperCase() + "_" + args[2] + ".yml");
							if(file.exists()){
								Team team = Team.getTeamFromFile(file, this);
								team.remove(player.getName());
								return true;
							} else {
								player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Team not found, try " + ChatColor.YELLOW + "/pvp team list");
								return true;
							}
						} else {
							// Longer arguments name a team file directly; isInFolder keeps the
							// resolved path inside the Teams folder and confirms it exists.
							File file = new File("plugins/PvPPlus/Teams/" + File.separator + args[2] + ".yml");
							if(isInFolder("plugins/PvPPlus/Teams/", args[2] + ".yml") && file.exists()){
								Team team = Team.getTeamFromFile(file, this);
								team.remove(player.getName());
								return true;
							} else {
								player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Team not found, try " + ChatColor.YELLOW + "/pvp team list");
								return true;
							}
						}
					}
				} else if(args[0].equalsIgnoreCase("setrating")){
					if(player.hasPermission("pvpplus.setrating")){
						try {
							// args[1] must be an online player and args[2] an integer; an offline
							// name or bad number lands in the catch and prints the usage.
							RatingWriter.setData(Integer.parseInt(args[2]), this.getServer().getPlayer(args[1]));
							player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Set.");
						} catch (IOException | NullPointerException | NumberFormatException e) {
							player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Error! /pvp setrating [onlinePlayerName] [amount]");
						}
						return true;
					} else if(!player.isOp()){
						player.sendMessage(ChatColor.RED + "Access denied.");
						return true;
					}
				} else if(args[0].equalsIgnoreCase("arena")){
					// With pvpplus.arena.create, or as an op, the player is set to select the
					// first corner and the typed name is stored until the selection finishes.
					if(args[1].equalsIgnoreCase("new") || args[1].equalsIgnoreCase("create")){
						if(!player.hasPermission("pvpplus.arena.create")){
							if(!player.isOp()){
								player.sendMessage(ChatColor.RED + "Access denied.");
								return true;
							} else {
								player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "The next block you hit will be the first corner of the arena!");
								selection.put(player, 1);
								arenaName.put(player, args[2]);
								return true;
							}
						} else {
							player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "The next block you hit will be the first corner of the arena!");
							selection.put(player, 1);
							arenaName.put(player, args[2]);
							return true;
						}
					} else if(args[1].equalsIgnoreCase("delete")){
						if(!player.hasPermission("pvpplus.arena.delete")){
							if(!player.isOp()){
								player.sendMessage(ChatColor.RED + "Access denied.");
								return true;
							} else {
								// isInFolder confirms the .dat file exists inside the Arenas
								// folder before the delete is tried.
								if(isInFolder("plugins/PvPPlus/Arenas/", args[2] + ".dat")){
									SROR.delete(new File("plugins/PvPPlus/Arenas/" + File.separator + args[2] + ".dat"));
									player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Arena deleted!");
								} else {
									player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Arena not found!");
								}
								return true;
							}
						} else {
							if(isInFolder("plugins/PvPPlus/Arenas/", args[2] + ".dat")){
								SROR.delete(new File("plugins/PvPPlus/Arenas/" + File.separator + args[2] + ".dat"));
								player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Arena deleted!");
							} else {
								player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Arena not found!");
							}
							return true;
						}
					}
				}
			} 
		}
		// This check sits outside the label test above, so four-argument forms are handled for any
		// label routed to this executor.
		if (args.length == 4) {
	    	if(args[0].equalsIgnoreCase("team")){
	    		if(args[1].equalsIgnoreCase("add") || args[1].equalsIgnoreCase("invite")){
	    			// The single character is a team size; only the caller's own team, found by
	    			// upper-cased name plus that size, can be changed.
	    			if(args[2].length() == 1){
	    				// The invitee must be online, since the team check takes a Player.
	    				if(this.getServer().getPlayer(args[3]) != null){
	    					Team team = Team.getTeamFromFile(new File("plugins/PvPPlus/Teams/" + File.separator + player.getName().toUpperCase() + "_" + args[2] + ".yml"), this);
		    				// A null team means no readable file for that captain and size.
		    				if(team != null){
		    					Player invitee = this.getServer().getPlayer(args[3]);
		    					if(!team.contains(invitee)){
		    						// A full team refuses new members and points to the kick form
		    						// instead.
		    						if(team.isFull()){
			    						player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Your Team is full!" + ChatColor.YELLOW + " /pvp team [ID] kick [player]");
		    							return true;
			    					} else {
			    						team.add(invitee.getName());
			    						player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Member added successfully.");
		    							return true;
			    					}
		    					} else {
		    						player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "That player is already in your Team!");
	    							return true;
		    					}
		    				} else {
		    					player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Team not found, make sure you own a Team of that size!");
	    						return true;
		    				}
	    				} else {
	    					player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Player not found!");
	    					return true;
	    				}
	    			} else {
	    				player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "You can only add members to teams of which you are the captain, so specify a team by using a single digit number.");
	    				return true;
	    			}
	    		} else if(args[1].equalsIgnoreCase("kick") || args[1].equalsIgnoreCase("boot")){
	    			if(args[2].length() == 1){
	    				if(this.getServer().getPlayer(args[3]) != null){
	    					Team team = Team.getTeamFromFile(new File("plugins/PvPPlus/Teams/" + File.separator + player.getName().toUpperCase() + "_" + args[2] + ".yml"), this);
		    				if(team != null){
		    					Player member = this.getServer().getPlayer(args[3]);
		    					if(team.contains(member)){
		    						// The member is told only when remove reports success.
		    						if(team.remove(member.getName())){
		    							player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Successful!");
		    							this.getServer().getPlayer(args[3]).sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "You have been removed from " + ChatColor.YELLOW + player.getName() + 
		    								    ChatColor.GREEN + "'s Team of size " + args[2]);
		    							return true;
		    						} else {
		    							player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Unsuccessful!");
		    							return true;
		    						}
		    					} else {
		    						player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "That player not in your Team!");
	    							return true;
		    					}
		    				} else {
		    					player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Team not found, make sure you own a Team of that size!");
	    						return true;
		    				}
	    				} else {
	    					player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Player not found!");
	    					return true;
	    				}
	    			} else {
	    				player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "You can only kick members from teams of which you are the captain, so specify a team by using a single digit number.");
	    				return true;
	    			}
	    		}
	    	} else if(args[0].equalsIgnoreCase("duel")){
	    		List<Player> list = new ArrayList<Player>(Arrays.asList(this.getServer().getOnlinePlayers()));
	    		// getPlayer gives null for names not online, and the list never contains null, so
	    		// offline names fail here.
	    		if(list.contains(this.getServer().getPlayer(args[1]))){
	    			if(list.contains(this.getServer().getPlayer(args[2]))){
	    				// Both names resolving to the same online player is refused, so a duel
	    				// always has two different players.
	    				if(this.getServer().getPlayer(args[1]) == this.getServer().getPlayer(args[2])){
	    					player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "You can't duel yourself!");
	    					return true;
	    				} else {
	    					Player p0 = this.getServer().getPlayer(args[1]);
	    					Player p1 = this.getServer().getPlayer(args[2]);
	    					// The arena must exist as a .dat file inside the Arenas folder before
	    					// it is deserialized.
	    					if(!isInFolder("plugins/PvPPlus/Arenas/", args[3] + ".dat")){
	    						player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Arena not found!");
	    						return true;
	    					}
	    					Arena arena = (Arena)SROR.loadObject(args[3], "plugins/PvPPlus/Arenas/"); 
	    					Duel duel = new Duel(p0, p1, arena,this);
	    					// isStarted is checked just after construction and before startDuel,
	    					// so a Duel already marked as started is refused.
	    					if(duel.isStarted){
	    						player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "There is already a duel between those players at this arena!");
		    					return true;
	    					}
	    					// Stored before starting so other code reading the field sees the
	    					// running duel.
	    					this.duel = duel;
	    					duel.startDuel();
	    					return true;
	    				}
	    			} else {
	    				player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "One or both players were not found to be online! Usage: /pvp duel [player] [player] [arenaName]");
	    				return true;
	    			}
	    		} else {
		    		player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "One or both players were not found to be online! Usage: /pvp duel [player] [player] [arenaName]");
		    		return true;
	    		}
	    	} else if(args[0].equalsIgnoreCase("match") || args[0].equalsIgnoreCase("teammatch")){
	    		// Teams are loaded only if their .yml is inside the Teams folder; a name that
	    		// fails the check becomes null and gives the nonexistent message.
	    		Team t0 = isInFolder("plugins/PvPPlus/Teams/", args[1] + ".yml") ? Team.getTeamFromFile(new File("plugins/PvPPlus/Teams/" + File.separator + args[1] + ".yml"), this) : null;
	    		Team t1 = isInFolder("plugins/PvPPlus/Teams/", args[2] + ".yml") ? Team.getTeamFromFile(new File("plugins/PvPPlus/Teams/" + File.separator +  args[2] + ".yml"), this) : null;
	    		if(t0 != null && t1 != null){
	    			// Two arguments that load the same team by name are refused.
	    			if(t0.getName().equals(t1.getName())){
	    				player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Those teams were the same!");
    					return true;
	    			}
	    			// Every member of both teams must be online, as the reply below says.
	    			if(t0.isOnline() && t1.isOnline()){
	    				if(!isInFolder("plugins/PvPPlus/Arenas/", args[3] + ".dat")){
	    					player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Arena not found!");
	    					return true;
	    				}
	    				Arena arena = (Arena)SROR.loadObject(args[3], "plugins/PvPPlus/Arenas/");
	    				TeamMatch match = new TeamMatch(t0, t1, arena, this);
	    				if(match.isStarted){
	    					player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "There is already a TeamMatch between those Teams at this arena!");
	    					return true;
	    				}
	    				// The respawn methods read this field to count deaths for the match, so it
	    				// is set before the match starts.
	    				this.teamMatch = match;
	    				match.startMatch();
	    				return true;
	    			} else {
	    				player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Both Teams must have all of their players online to have a TeamMatch!");
	    				return true;
	    			}
	    		} else {
	    			player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "One or both Teams were nonexistant!");
	    			return true;
	    		}
	    	}
	    }
		// Reached by any argument count or subcommand that no branch above returned for.
		player.sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Command not recognized! Try /pvp help [command] or /pvp help!");
		return true;
	}
    
    /**
     * 400 ticks is 20 seconds at 20 ticks per second, matching the join window in the broadcast;
     * TeamTask receives the captain name and size for the end of recruitment.
     */
    private void recruit(int size, String name){
		BukkitScheduler sch = this.getServer().getScheduler();
		sch.scheduleSyncDelayedTask(this, new TeamTask(this, name, size), 400L);
		this.recruit = name;
		recruitees.add(name);
    }
    
    /**
     * Forms a team only when the roster matches the requested size exactly: size 3 with 2 recruits
     * broadcasts the mismatch and forms nothing. The roster is cleared either way; recruit and
     * fraction are left as they are.
     */
    public void recruited(String name, int size){
    	String[] members = recruitees.toArray(new String[recruitees.size()]);
    	if(members.length == size){
    		// The captain name and the roster become a Team, and update is called on it before
    		// anyone is told.
    		Team team = new Team(size, name, this, members);
    		team.update();
    		this.getServer().broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.YELLOW + "Team successfully made." );
    		for(int counter = 0; counter <= recruitees.size() - 1; counter++){
    			// Recruits who went offline are skipped so the welcome message is sent only to
    			// players online now.
    			if(this.getServer().getPlayer(recruitees.get(counter)) == null) continue;
    			this.getServer().getPlayer(recruitees.get(counter)).sendMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.GREEN + "Welcome to your new Team! Captain: " + name);
    		}
    		recruitees.clear();
    		return;
    	}
    	this.getServer().broadcastMessage(ChatColor.DARK_GREEN + "[PvP+] " + ChatColor.YELLOW + "The requested Team size, " + size + ", was not equal to the amount of recruits, " + members.length + ". No Team!");
    	recruitees.clear();
    }

    /**
     * Sends the server's copy of the inventory to the client so changes made by code show at once.
     */
    private void updateInventory(Player player) {
	player.updateInventory();
    }

    /**
     * Canonicalizes both paths and accepts the target only if it lies below the folder and exists;
     * with folder plugins/PvPPlus/Arenas/ and name ../x.dat the target resolves outside, so the
     * result is false. Canonicalization errors also give false.
     */
    private boolean isInFolder(String folder, String fileName) {
	try {
	    String base = new File(folder).getCanonicalPath();
	    String target = new File(folder, fileName).getCanonicalPath();
	    return target.startsWith(base + File.separator) && new File(target).exists();
	} catch (IOException e) {
	    return false;
	}
    }

    /**
     * Writes the faction graveyard file named from the player's faction tag, holding x, y, z and
     * the world name. The folder name has no trailing slash, but the path resolves to the same
     * file the faction respawn branches read.
     */
    private void setFactionGraveYard(Location location, World world,
	    Player player) {
	FPlayer fplayer = FPlayers.i.get(player);
	Faction fac = fplayer.getFaction();
	String tag = fac.getTag();
	String mdir = "plugins/PvPPlus/Graveyard";
	File file = new File(mdir + File.separator + tag
		+ "Graveyard" + ".gy");
	Properties prop = new Properties();
	double x = location.getX();
	double y = location.getY();
	double z = location.getZ();
	String w = world.getName();
	if (!file.exists()) {
	    // mkdir creates only the last directory, so this succeeds only when plugins/PvPPlus
	    // already exists.
	    new File(mdir).mkdir();
	    try {
		FileOutputStream out = new FileOutputStream(file);
		file.createNewFile();
		prop.put("x", String.valueOf(x));
		prop.put("y", String.valueOf(y));
		prop.put("z", String.valueOf(z));
		prop.put("world", w);
		// store writes key=value lines under a date header; with a null comment no extra comment
		// line is added.
		prop.store(out, null);
		out.flush();
		out.close();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} else {
	    try {
		// Opening the stream truncates the existing file, so the old graveyard is fully replaced.
		FileOutputStream out = new FileOutputStream(file);
		prop.put("x", String.valueOf(x));
		prop.put("y", String.valueOf(y));
		prop.put("z", String.valueOf(z));
		prop.put("world", w);
		prop.store(out, null);
		out.flush();
		out.close();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Writes Graveyard_<world>.gy from the world argument, the file read by respawns with
     * multiWorldInventoryFix on.
     */
    private void setWorldGraveYard(Location location, World world) {
	String mdir = "plugins/PvPPlus/Graveyard/";
	File file = new File(mdir + File.separator
		+ "Graveyard" + "_" + world.getName() + ".gy");
	Properties prop = new Properties();
	double x = location.getX();
	double y = location.getY();
	double z = location.getZ();
	String w = world.getName();
	if (!file.exists()) {
	    new File(mdir).mkdir();

	    try {
		FileOutputStream out = new FileOutputStream(file);
		file.createNewFile();
		prop.put("x", String.valueOf(x));
		prop.put("y", String.valueOf(y));
		prop.put("z", String.valueOf(z));
		prop.put("world", w);
		prop.store(out, null);
		out.flush();
		out.close();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} else {
	    try {
		FileOutputStream out = new FileOutputStream(file);
		prop.put("x", String.valueOf(x));
		prop.put("y", String.valueOf(y));
		prop.put("z", String.valueOf(z));
		prop.put("world", w);
		prop.store(out, null);
		out.flush();
		out.close();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Writes the global Graveyard.gy; the stored world name comes from the world argument, not
     * from the location.
     */
    private void setGraveYard(Location location, World world) {
	String mdir = "plugins/PvPPlus/Graveyard/";
	File file = new File(mdir + File.separator
		+ "Graveyard" + ".gy");
	Properties prop = new Properties();
	double x = location.getX();
	double y = location.getY();
	double z = location.getZ();
	String w = world.getName();
	if (!file.exists()) {
	    new File(mdir).mkdir();

	    try {
		FileOutputStream out = new FileOutputStream(file);
		file.createNewFile();
		prop.put("x", String.valueOf(x));
		prop.put("y", String.valueOf(y));
		prop.put("z", String.valueOf(z));
		prop.put("world", w);
		prop.store(out, null);
		out.flush();
		out.close();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} else {
	    try {
		FileOutputStream out = new FileOutputStream(file);
		prop.put("x", String.valueOf(x));
		prop.put("y", String.valueOf(y));
		prop.put("z", String.valueOf(z));
		prop.put("world", w);
		prop.store(out, null);
		out.flush();
		out.close();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }
    
    /**
     * Joins names with ", ": {"a","b","c"} gives "a, b, c" and a single name comes back as is. An
     * empty array gives null, which string concatenation prints as "null".
     */
    public String getString(String[] args){
    	if(args.length == 0){
    		return null;
    	} else if(args.length == 1){
    		return args[0];
    	}
    	String result = "";
    	for(int counter = 0; counter <= args.length - 1; counter++){
    		if(counter == 0){
    			result = args[0];
    			continue;
    		}
    		result += ", " + args[counter];
    	}
    	return result;
    }
}
