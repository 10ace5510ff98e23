/*
 * Runs each plug-in job end to end by typing scripted lines at the server console and checking the
 * output and the files left under plugins/PvPPlus. The folder is emptied only before each test, so
 * within one test a later serve sees the config, graveyards, teams and arenas an earlier one
 * wrote. A "wait n" line advances n ticks, twenty to the second, which is why a 10-second
 * countdown ends after 200.
 */
package org.sydavex.PvPPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.command.Command;
import org.junit.Test;

/** One test for each job of ../shared/jobs.md, typed at the stand-in server's console. */
public class JobsTest extends ServerCase {
	/**
	 * Joins and ops the first player, sets the universal graveyard at world 5 64 5 and joins a
	 * second, non-op player, so tests built on it respawn players there.
	 */
	private static final String[] GRAVEYARD = { "join Steve", "op Steve", "move Steve world 5 64 5", "Steve /pvp setgy", "join Alex" };

	private static String serveWithGraveyard(String... lines) throws Exception {
		String[] all = new String[GRAVEYARD.length + lines.length];
		System.arraycopy(GRAVEYARD, 0, all, 0, GRAVEYARD.length);
		System.arraycopy(lines, 0, all, GRAVEYARD.length, lines.length);
		return serve(all);
	}

	@Test
	public void startWritesEveryDefaultAndKeepsWhatIsSet() throws Exception {
		// With no lines the server just starts and stops, which must still write every default in
		// this order.
		String out = serve();
		assertInOrder(out, "[INFO] [PvP+] Enabled!", "[INFO] [PvP+] Disabled.");
		assertInOrder(read("plugins/PvPPlus/config.yml"), "respawnTime: 10", "ratingLossOnPlayerDeath: 2", "useFactions: false",
			"respawn: true", "autoBreakDeathLoop: true", "multiWorldInventoryFix: false", "allowMessages: true",
			"allowMovementListeningInGames: true", "pvpRewards:", "- DIAMOND&5&1", "- COOKED_CHICKEN&1&1", "factions:",
			"- factionname", "pointsToWinCaptureTheFlag: 3");

		// Only two keys are set; the restart must keep both, add the missing defaults after them
		// and treat the given reward list as a whole, so the default DIAMOND reward stays out.
		write("plugins/PvPPlus/config.yml", "respawnTime: 3\npvpRewards:\n- BOW&1&1\n");
		serve();
		String config = read("plugins/PvPPlus/config.yml");
		assertInOrder(config, "respawnTime: 3", "pvpRewards:\n- BOW&1&1\n", "ratingLossOnPlayerDeath: 2", "pointsToWinCaptureTheFlag: 3");
		assertFalse(config.contains("DIAMOND"));
	}

	@Test
	public void infoAndHelp() throws Exception {
		// Plain /pvp, the three help pages, help for one command and an unknown subcommand; each
		// page points to the next and the third ends the list.
		String out = serve("join Steve", "Steve /pvp", "Steve /pvp help", "Steve /pvp help 1", "Steve /pvp help 2",
			"Steve /pvp help 3", "Steve /pvp help setgy", "Steve /pvp help buy", "Steve /pvp nonsense");
		assertInOrder(out, "[Steve] [PvP+] You are running some awesome version of PvP+ 3",
			"[Steve] [PvP+] Command List:", "End of page 1. Type /pvp help 2",
			"[Steve] [PvP+] /pvp join", "End of page 1. Type /pvp help 2",
			"[Steve] [PvP+] /pvp setrating", "End of page 2. Type /pvp help 3",
			"[Steve] [PvP+] /pvp refreshall", "End of page 3.",
			"Description: Sets the universal graveyard.", "Usage: /pvp buy [item name]",
			"[Steve] [PvP+] Command not recognized! Try /pvp help [command] or /pvp help!");

		// A sender built from a lambda is not a player, so it gets the only-players message while
		// the call still returns true.
		final StringBuilder told = new StringBuilder();
		assertTrue(enable().onCommand(message -> told.append(message), new Command("pvp"), "pvp", new String[0]));
		assertEquals("[PvP+] Only players can use /pvp.", told.toString());
	}

	@Test
	public void graveyards() throws Exception {
		// setgy writes Graveyard.gy and setwgy a file named after the current world, so only the
		// nether one exists; the non-op player is refused both, and setfgy is refused while
		// useFactions is off.
		String out = serve("join Steve", "op Steve", "join Alex", "move Steve world 5 70 -3", "Steve /pvp setgy",
			"move Steve nether 1 2 3", "Steve /pvp setwgy", "Alex /pvp setgy", "Alex /pvp setwgy", "Steve /pvp setfgy");
		assertInOrder(out, "[Steve] [PvP+] Graveyard set.", "[Steve] [PvP+] World-specific graveyard set.",
			"[Alex] Access denied.", "[Alex] Access denied.", "[Steve] Sorry mac, this server either doesn't have factions");
		assertEquals("5.0 70.0 -3.0 world", place("plugins/PvPPlus/Graveyard/Graveyard.gy"));
		assertEquals("1.0 2.0 3.0 nether", place("plugins/PvPPlus/Graveyard/Graveyard_nether.gy"));
		assertFalse(new File("plugins/PvPPlus/Graveyard/Graveyard_world.gy").exists());

		// The restart merges this one key with the defaults; the faction graveyard goes to a file
		// named after the faction.
		write("plugins/PvPPlus/config.yml", "useFactions: true\n");
		out = serve("join Steve", "op Steve", "faction Steve Red", "move Steve world 7 64 7", "Steve /pvp setfgy");
		assertTrue(out.contains("[Steve] [PvP+] Faction Graveyard set."));
		assertEquals("7.0 64.0 7.0 world", place("plugins/PvPPlus/Graveyard/RedGraveyard.gy"));
	}

	/**
	 * Joins the four stored values, each in Double's text form such as 5.0, so one string compares
	 * the whole spot.
	 */
	private static String place(String path) throws Exception {
		java.util.Properties p = properties(path);
		return p.getProperty("x") + " " + p.getProperty("y") + " " + p.getProperty("z") + " " + p.getProperty("world");
	}

	@Test
	public void pvpDeathAndRespawn() throws Exception {
		String out = serve("join Steve", "op Steve", "join Alex", "damage Alex ENTITY_ATTACK 25", "respawn Alex",
			"move Steve world 5 64 5", "Steve /pvp setgy",
			"pickup Alex DIAMOND_SWORD 1", "pickup Alex ARROW 10", "move Alex world 20 64 20",
			"damage Alex ENTITY_ATTACK 25", "respawn Alex", "show Alex", "wait 199", "show Alex", "wait 1", "show Alex",
			"join Bob", "perm Bob pvpplus.exempt", "pickup Bob BOW 1", "move Bob world 9 64 9",
			"damage Bob ENTITY_ATTACK 25", "respawn Bob", "wait 200", "show Bob");
		// With no graveyard the server's own respawn is used. Once it is set, the player drops
		// nothing, waits there empty-handed through tick 199, and on tick 200 returns to the death
		// spot with the items and a broadcast. The pvpplus.exempt player gets no countdown and
		// stays at 0 64 0 without items.
		assertInOrder(out, "[Alex] No Graveyard set; Using default respawn.", "* Alex is at world 0.0 64.0 0.0",
			"* Alex died and dropped []", "[Alex] [PvP+] respawning in 10 seconds.",
			"* Alex is at world 5.0 64.0 5.0, health 20, inventory [], armour []",
			"* Alex is at world 5.0 64.0 5.0, health 20, inventory []",
			"* Alex is at world 20.0 64.0 20.0", "[all] [PvP+] Alex has respawned!",
			"* Alex is at world 20.0 64.0 20.0, health 20, inventory [DIAMOND_SWORD x1, ARROW x10]",
			"* Bob is at world 0.0 64.0 0.0", "* Bob is at world 0.0 64.0 0.0, health 20, inventory []");
		assertFalse(out.contains("[Bob] [PvP+] respawning"));
		// The death spot is kept per player under Locations; the returned player's inventory file
		// is gone, while the exempt player's remains.
		assertEquals("20.0", properties("plugins/PvPPlus/Locations/Alex.dat").getProperty("x"));
		assertFalse(new File("plugins/PvPPlus/Inventory/Alex/inventory.dat").exists());
		assertTrue(new File("plugins/PvPPlus/Inventory/Bob/inventory.dat").exists());
	}

	@Test
	public void stay() throws Exception {
		// /pvp stay is refused before a death and after the countdown and accepted only during it;
		// the player then stays at the graveyard with the items, and the broadcast names the -stay
		// option.
		String out = serveWithGraveyard("Alex /pvp stay", "pickup Alex BOW 1", "pickup Alex ARROW 5",
			"move Alex world 20 64 20", "damage Alex ENTITY_ATTACK 25", "respawn Alex", "Alex /pvp stay", "wait 1",
			"wait 300", "show Alex", "Alex /pvp stay");
		assertInOrder(out, "[Alex] [PvP+] You do not contain the necessary parameters.",
			"[Alex] [PvP+] Stay command successful.", "[all] [PvP+] Alex has respawned! Options: -stay",
			"* Alex is at world 5.0 64.0 5.0, health 20, inventory [BOW x1, ARROW x5]",
			"[Alex] [PvP+] You do not contain the necessary parameters.");
		assertFalse(out.contains("[all] [PvP+] Alex has respawned!\n"));
	}

	@Test
	public void deathLoops() throws Exception {
		// Lava and void deaths put the player at the graveyard at once with the items, as
		// autoBreakDeathLoop is on by default. /pvp break makes only the next countdown death end
		// after one tick with the -break option; a void death in between leaves it pending, it
		// still works when set after a quit and rejoin, and forceunbreak cancels it.
		String out = serveWithGraveyard("pickup Alex DIAMOND 2", "pickup Alex BOW 1", "move Alex world 20 64 20",
			"damage Alex ENTITY_ATTACK 25", "respawn Alex", "wait 200",
			"damage Alex LAVA 25", "respawn Alex", "show Alex",
			"Alex /pvp break", "Alex /pvp forceunbreak", "damage Alex ENTITY_ATTACK 25", "respawn Alex", "wait 200",
			"Alex /pvp break", "damage Alex VOID 25", "respawn Alex", "show Alex",
			"damage Alex ENTITY_ATTACK 25", "respawn Alex", "wait 1", "show Alex",
			"damage Alex ENTITY_ATTACK 25", "quit Alex", "join Alex", "Alex /pvp break", "respawn Alex", "wait 1",
			"damage Alex ENTITY_ATTACK 25", "respawn Alex",
			"join Eve", "pickup Eve DIAMOND 1", "damage Eve LAVA 25", "respawn Eve", "show Eve",
			"damage Eve ENTITY_ATTACK 25", "respawn Eve");
		assertInOrder(out, "* Alex is at world 5.0 64.0 5.0, health 20, inventory [DIAMOND x2, BOW x1]",
			"[Alex] [PvP+] Your death cycle is broken!", "[Alex] [PvP+] Your death cycle is unbroken!",
			"[Alex] [PvP+] respawning in 10 seconds.", "[all] [PvP+] Alex has respawned!\n",
			"* Alex is at world 5.0 64.0 5.0, health 20, inventory [DIAMOND x2, BOW x1]",
			"[all] [PvP+] Alex has respawned! Options: -break",
			"* Alex is at world 0.0 64.0 0.0, health 20, inventory [DIAMOND x2, BOW x1]",
			"* Alex left", "[all] [PvP+] Alex has respawned! Options: -break", "[Alex] [PvP+] respawning in 10 seconds.",
			"* Eve is at world 5.0 64.0 5.0, health 20, inventory [DIAMOND x1]", "[Eve] [PvP+] respawning in 10 seconds.");
	}

	@Test
	public void inventoryTools() throws Exception {
		String out = serve("join Steve", "op Steve", "join Alex", "Alex /pvp updateinventory",
			"pickup Alex DIAMOND 3", "pickup Alex BOW 1", "damage Alex ENTITY_ATTACK 25", "quit Alex", "join Alex", "show Alex",
			"damage Alex ENTITY_ATTACK 25", "Alex /pvp refreshinv", "show Alex", "Alex /pvp refresh",
			"pickup Steve ARROW 4", "damage Steve ENTITY_ATTACK 25", "Steve /pvp refresh", "Steve /pvp refreshall");
		// A player who quits while dead gets the items back on rejoin, and refreshinv restores
		// them after another death. refresh is op-only, and afterwards neither player has an
		// inventory file left.
		assertInOrder(out, "[Alex] [PvP+] Backup inventory not found. Could not update!",
			"* Alex's inventory was sent to the client", "* Alex's inventory was sent to the client",
			"* Alex is at world 0.0 64.0 0.0, health 20, inventory [DIAMOND x3, BOW x1]",
			"[Alex] [PvP+] Forced inventory update.", "inventory [DIAMOND x3, BOW x1]",
			"[Alex] Access denied.", "[Steve] [PvP+] Forced .dat file refresh.\n",
			"[Steve] [PvP+] Performing .dat file refresh for Alex\n[Steve] [PvP+] Forced .dat file refresh for all players.");
		assertFalse(new File("plugins/PvPPlus/Inventory/Alex/inventory.dat").exists());
		assertFalse(new File("plugins/PvPPlus/Inventory/Steve/inventory.dat").exists());
	}

	@Test
	public void rating() throws Exception {
		// Hitting a block one step from the body (21 65 19 beside 20 64 20) loots it for 1 point.
		// A repeat hit, a hit at the old body's spot, and a hit on the new body after 120 ticks
		// all give nothing. The victim's file still holds the 7 that was set.
		String out = serve("join Steve", "op Steve", "join Alex", "Alex /pvp rating", "Steve /pvp setrating Alex 7",
			"Alex /pvp rating", "Alex /pvp setrating Alex 50",
			"move Alex world 20 64 20", "damage Alex ENTITY_ATTACK 25", "hit Steve 21 65 19", "hit Steve 20 64 20",
			"respawn Alex", "move Alex world 40 64 40", "damage Alex ENTITY_ATTACK 25", "hit Steve 20 64 20", "wait 120",
			"hit Steve 40 64 40",
			"Steve /pvp rating");
		assertInOrder(out, "[Alex] [PvP+] Your PvP rating is: 0", "[Steve] [PvP+] Set.", "[Alex] [PvP+] Your PvP rating is: 7",
			"[Alex] Access denied.", "[Steve] [PvP+] you have looted this corpse for 1+ PvP Rating! Your rating: 1",
			"[Steve] [PvP+] Your PvP rating is: 1");
		assertEquals(1, out.split("looted this corpse").length - 1);
		assertEquals("7", properties("plugins/PvPPlus/PvPRating/Alex.pvp").getProperty("rating"));
	}

	@Test
	public void rewardsShop() throws Exception {
		// Buying with 0 points is refused. After 45 is set, a lower-case name, an item name, a set
		// name and a number are all accepted, and IRON_HELMET and nonsense are not. The four
		// purchases leave 2 points, with the items landing in purchase order.
		String out = serve("join Steve", "op Steve", "join Alex", "Alex /pvp rewards", "Alex /pvp buy diamond",
			"Steve /pvp setrating Alex 45", "Alex /pvp buy diamond", "Alex /pvp buy ARROW", "Alex /pvp buy DIAMOND_SET",
			"Alex /pvp buy IRON_HELMET", "Alex /pvp buy nonsense", "Alex /pvp buy 264", "show Alex", "Alex /pvp rating");
		assertInOrder(out, "[Alex] [PvP+] - DIAMOND&5&1", "[Alex] [PvP+] - COOKED_CHICKEN&1&1",
			"[Alex] [PvP+] FORMAT: ITEM_NAME&PRICE&AMOUNT_PER_BUY",
			"[Alex] [PvP+] you must have 5 PvP Rating to purchase this.",
			"[Alex] [PvP+] IRON_HELMET was not recognized, try a different way of writing it!",
			"[Alex] [PvP+] nonsense was not recognized, try a different way of writing it!",
			"inventory [DIAMOND x1, ARROW x64, DIAMOND_HELMET x1, DIAMOND_CHESTPLATE x1, DIAMOND_LEGGINGS x1, DIAMOND_BOOTS x1, DIAMOND x1]",
			"[Alex] [PvP+] Your PvP rating is: 2");
	}

	@Test
	public void teams() throws Exception {
		// A size over 9 is refused. A team forms only if the recruits who join within the waited
		// 400 ticks match the asked size, so 3 with 2 fails and 2 with 2 succeeds and turns the
		// third player away. The file is named by the captain's name in capitals and the size.
		String out = serve("join Steve", "join Alex", "join Bob", "Steve /pvp team list", "Steve /pvp team new 12",
			"Steve /pvp team new 3", "Alex /pvp join", "wait 400",
			"Steve /pvp team new 2", "Alex /pvp join", "Bob /pvp join", "wait 400");
		assertInOrder(out, "[Steve] [PvP+] Team sizes cannot be greater than 9 right now!",
			"[all] [PvP+] Steve is trying to make a Team with 3 members.", "[all] [PvP+] Alex has joined the Team! 2/3",
			"[all] [PvP+] The requested Team size, 3, was not equal to the amount of recruits, 2. No Team!",
			"[all] [PvP+] Alex has joined the Team! 2/2", "[Bob] [PvP+] The Team is full!",
			"[all] [PvP+] Team successfully made.", "[Alex] [PvP+] Welcome to your new Team! Captain: Steve");
		assertFalse(out.contains("Exception"));
		String team = "plugins/PvPPlus/Teams/STEVE_2.yml";
		assertInOrder(read(team), "# Team File for the team of Steve", "captain: Steve", "size: '2'", "members:\n- Steve\n- Alex\n");

		// Later runs edit that same file: kick and leave remove a member, add appends one, delete
		// removes it.
		out = serve("join Steve", "join Alex", "join Bob", "Alex /pvp team", "Steve /pvp team list", "Steve /pvp team kick 2 Alex");
		assertInOrder(out, "[Alex] [PvP+] STEVE_2 - Members: Steve, Alex", "[Steve] [PvP+] STEVE_2",
			"[Steve] [PvP+] Successful!", "[Alex] [PvP+] You have been removed from Steve's Team of size 2");
		assertTrue(read(team).endsWith("members:\n- Steve\n"));
		out = serve("join Steve", "join Bob", "Steve /pvp team add 2 Bob");
		assertTrue(read(team).endsWith("members:\n- Steve\n- Bob\n"));
		out = serve("join Steve", "join Bob", "Bob /pvp team leave STEVE_2");
		assertTrue(read(team).endsWith("members:\n- Steve\n"));
		out = serve("join Steve", "Steve /pvp team delete 2");
		assertTrue(out.contains("[all] [PvP+] Steve has deleted his Team of size 2"));
		assertFalse(new File(team).exists());
	}

	@Test
	public void arenas() throws Exception {
		// Creation is op-only and takes two block hits after the command, one per corner. After
		// ring is deleted, the last list ends with pit followed directly by the server's [INFO]
		// lines.
		String out = serve("join Steve", "op Steve", "join Alex", "Steve /pvp arena list", "Alex /pvp arena new pit",
			"Steve /pvp arena new ring", "hit Steve -10 63 -10", "hit Steve 10 70 10",
			"Steve /pvp arena new pit", "hit Steve 100 60 100", "hit Steve 110 70 110", "Steve /pvp arena list",
			"Steve /pvp arena delete nosuch", "Steve /pvp arena delete ring", "Steve /pvp arena list");
		assertInOrder(out, "[Alex] Access denied.", "[Steve] [PvP+] The next block you hit will be the first corner of the arena!",
			"[Steve] [PvP+] Now hit the opposite corner of the arena!", "[Steve] [PvP+] Arena saved as ring.dat",
			"[Steve] [PvP+] Arena saved as pit.dat", "[Steve] [PvP+] Arena not found!", "[Steve] [PvP+] Arena deleted!",
			"[Steve] [PvP+] pit\n[INFO]");
		assertTrue(out.contains("[Steve] [PvP+] ring\n") && out.contains("[Steve] [PvP+] pit\n"));
		assertFalse(out.contains("Exception"));
		assertTrue(new File("plugins/PvPPlus/Arenas/pit.dat").exists());
		assertFalse(new File("plugins/PvPPlus/Arenas/ring.dat").exists());
	}

	/**
	 * The hits span x and z -10 to 10 and y 63 to 70, so 0 64 0 and 1 64 1 are inside and 50 64 50
	 * is not.
	 */
	private static final String[] ARENA = { "Steve /pvp arena new ring", "hit Steve -10 63 -10", "hit Steve 10 70 10" };

	@Test
	public void duels() throws Exception {
		// A duel is refused for a player outside the arena, for one player named twice in any
		// letter case, or for an unknown arena. A death ends it with 3 for the winner, and walking
		// out of the arena ends it as a flight, won by the other player.
		String out = serveWithGraveyard(ARENA[0], ARENA[1], ARENA[2], "move Steve world 0 64 0", "join Bob",
			"move Bob world 50 64 50", "Steve /pvp duel Steve Bob ring", "Steve /pvp duel Steve steve ring",
			"Steve /pvp duel Steve Alex nosuch", "Steve /pvp duel Steve Alex ring", "damage Alex ENTITY_ATTACK 25",
			"respawn Alex", "wait 200", "move Bob world 1 64 1", "Steve /pvp duel Alex Bob ring",
			"move Bob world 50 64 50", "Steve /pvp rating", "Alex /pvp rating");
		assertInOrder(out, "[all] [PvP+] Duel between Steve and Bob Failed: Player not in arena!",
			"[Steve] [PvP+] You can't duel yourself!", "[Steve] [PvP+] Arena not found!",
			"[all] [PvP+] Duel starting between Steve and Alex!", "[all] [PvP+] Steve has won the duel!",
			"[Steve] [PvP+] You have been awarded 3 bonus PvP Rating!",
			"[all] [PvP+] Duel starting between Alex and Bob!", "* Bob is at world 50.0 64.0 50.0",
			"[all] [PvP+] Duel ended: Bob fled!", "[all] [PvP+] Alex has won the duel!",
			"[Steve] [PvP+] Your PvP rating is: 3", "[Alex] [PvP+] Your PvP rating is: 3");
	}

	@Test
	public void teamMatches() throws Exception {
		// The graveyard at 30 64 30 lies outside the arena. A match needs two existing, different
		// teams and a known arena. The second match shows a lava death returning the player to the
		// graveyard with items at once, and a member walking out giving the other team the win.
		String out = serve("join Steve", "op Steve", "join Alex", "join Bob", "join Carl", "move Steve world 30 64 30",
			"Steve /pvp setgy", "move Steve world 0 64 0", ARENA[0], ARENA[1], ARENA[2],
			"Steve /pvp team new 2", "Alex /pvp join", "wait 400", "Bob /pvp team new 2", "Carl /pvp join", "wait 400",
			"Steve /pvp match STEVE_2 NOPE_2 ring", "Steve /pvp match STEVE_2 STEVE_2 ring",
			"Steve /pvp match STEVE_2 BOB_2 nosuch", "Steve /pvp match STEVE_2 BOB_2 ring",
			"damage Bob ENTITY_ATTACK 25", "respawn Bob", "damage Carl ENTITY_ATTACK 25", "respawn Carl", "wait 200",
			"Steve /pvp match STEVE_2 BOB_2 ring", "pickup Bob ARROW 3", "damage Bob LAVA 25", "respawn Bob", "show Bob",
			"move Alex world 50 64 50", "Steve /pvp rating", "Alex /pvp rating", "Bob /pvp rating", "Carl /pvp rating");
		assertInOrder(out, "[Steve] [PvP+] One or both Teams were nonexistant!", "[Steve] [PvP+] Those teams were the same!",
			"[Steve] [PvP+] Arena not found!", "[all] [PvP+] Team Match (2v2) starting between the Teams of Steve and Bob!",
			"[Bob] [PvP+] respawning in 10 seconds.", "[all] [PvP+] Team of Steve has won the duel!",
			"[Steve] [PvP+] You have been awarded 3 bonus PvP Rating!", "[Alex] [PvP+] You have been awarded 3 bonus PvP Rating!",
			"[all] [PvP+] Team Match (2v2) starting", "* Bob is at world 30.0 64.0 30.0, health 20, inventory [ARROW x3]",
			"[all] [PvP+] TeamMatch ended: Alex of Team STEVE_2 fled!",
			"[all] [PvP+] Team of Bob has won the duel!", "[Bob] [PvP+] You have been",
			"[Steve] [PvP+] Your PvP rating is: 3", "[Alex] [PvP+] Your PvP rating is: 3",
			"[Bob] [PvP+] Your PvP rating is: 3", "[Carl] [PvP+] Your PvP rating is: 3");

		// The teams, arena and graveyard from the first run are still on disk. A captain who quits
		// does not end the match: the two opposing deaths still give that team the win, the
		// teammate reaches 6, and nobody is reported as fled.
		out = serve("join Steve", "join Alex", "join Bob", "join Carl", "Steve /pvp match STEVE_2 BOB_2 ring", "quit Steve",
			"damage Bob ENTITY_ATTACK 25", "respawn Bob", "damage Carl ENTITY_ATTACK 25", "respawn Carl",
			"move Alex world 50 64 50", "Alex /pvp rating");
		assertInOrder(out, "[all] [PvP+] Team of Steve has won the duel!", "[Alex] [PvP+] You have been awarded 3",
			"[Alex] [PvP+] Your PvP rating is: 6");
		assertFalse(out.contains("fled!"));
	}
}
