/*
 * Drives TeamMatch, Duel and Arena directly on a plug-in enabled on the test's own server, then
 * checks their flags, the console and the ratings RatingWriter reads back. Every test builds the
 * same ring arena, and the arena test also saves and reloads it through SROR.
 */
package org.sydavex.PvPPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Test;
import org.sydavex.PvPPlus.pvpgames.Arena;
import org.sydavex.PvPPlus.pvpgames.Team;
import org.sydavex.PvPPlus.pvpgames.duel.Duel;
import org.sydavex.PvPPlus.pvpgames.teammatch.TeamMatch;
import org.sydavex.PvPPlus.util.RatingWriter;
import org.sydavex.PvPPlus.util.SROR;

/** TeamMatch, Duel, and Arena with Region. */
public class GamesTest extends ServerCase {
	private Arena ring() {
		World world = server.createWorld("world");
		// The corners come high-first: the box spans x and z from -5 to 5 and y from 60 to 70.
		return new Arena(new Location(world, 5, 70, 5), new Location(world, -5, 60, -5), "ring");
	}

	@Test
	public void teamMatchCountsDeathsPerTeamAndTheOtherTeamWins() {
		PvPPlus plugin = enable();
		Player steve = join("Steve", 0, 64, 0);
		Player alex = join("Alex", 1, 64, 1);
		Player bob = join("Bob", 2, 64, 2);
		Team first = new Team(2, "Steve", plugin, "Steve", "Alex");
		Team second = new Team(1, "Bob", plugin, "Bob");
		TeamMatch match = new TeamMatch(first, second, ring(), plugin);
		match.startMatch();
		assertTrue(match.isStarted);
		// One death of the two-member team leaves it 1 to go with the match still running; the
		// single death of the one-member team ends it, both winners get 3 and the loser stays at
		// 0.
		match.recordDeath(first);
		assertEquals(1, match.getRemainingDeaths(first));
		assertTrue(match.isStarted);
		match.recordDeath(second);
		assertFalse(match.isStarted);
		assertTrue(console().contains("[all] [PvP+] Team of Steve has won the duel!"));
		assertEquals(3, RatingWriter.getData(steve));
		assertEquals(3, RatingWriter.getData(alex));
		assertEquals(0, RatingWriter.getData(bob));
		// A team that is not in the match has nothing remaining.
		assertEquals(0, match.getRemainingDeaths(new Team(1, "Carl", plugin, "Carl")));
	}

	@Test
	public void duelStartsOnlyWithBothInsideAndEndsWithThreeForTheVictor() {
		PvPPlus plugin = enable();
		Player steve = join("Steve", 0, 64, 0);
		Player alex = join("Alex", 6, 64, 0);
		Duel duel = new Duel(steve, alex, ring(), plugin);
		duel.startDuel();
		assertFalse(duel.isStarted);
		// At x 6 the second player is outside the edge at 5, so the first start does nothing; 5.9
		// falls in block 5 and lets the duel start.
		alex.teleport(new Location(alex.getWorld(), 5.9, 64, 0));
		duel.startDuel();
		assertTrue(duel.isStarted);
		// endDuel is expected to clear plugin.duel, so the duel is stored there first.
		plugin.duel = duel;
		duel.endDuel(alex);
		assertNull(plugin.duel);
		assertFalse(duel.isStarted);
		assertEquals(3, RatingWriter.getData(alex));
		assertEquals(0, RatingWriter.getData(steve));
	}

	@Test
	public void arenaHoldsTheBoxBetweenItsCornersInEitherOrder() {
		Arena ring = ring();
		World world = server.getWorld("world");
		// Each axis spans 11 whole blocks (-5 to 5, 60 to 70), so the volume is 1331.
		assertEquals(11 * 11 * 11, ring.getVolume(server).size());
		// Positions count by the block they fall in: 5.9 and 70.5 land on the edge blocks 5 and
		// 70, while 6 and 59.9 land in blocks 6 and 59 just outside.
		assertTrue(ring.isPlayerInArena(join("In", 5.9, 70.5, -5)));
		assertTrue(ring.isPlayerInArena(join("Corner", -5, 60, -5)));
		assertFalse(ring.isPlayerInArena(join("Beside", 6, 65, 0)));
		assertFalse(ring.isPlayerInArena(join("Below", 0, 59.9, 0)));
		assertTrue(ring.isBlockInArena(world.getBlockAt(-5, 70, 5), server));
		assertFalse(ring.isBlockInArena(world.getBlockAt(-6, 70, 5), server));
		assertTrue(ring.equals(new Arena(new Location(world, 5, 70, 5), new Location(world, -5, 60, -5), "ring")));
		// The reloaded arena must equal the saved one, while moving one corner by a single block
		// must make them differ.
		SROR.saveObject(ring, "ring", "plugins/PvPPlus/Arenas/");
		assertEquals(ring, SROR.loadObject("ring", "plugins/PvPPlus/Arenas/"));
		assertFalse(ring.equals(new Arena(new Location(world, 5, 70, 5), new Location(world, -5, 61, -5), "ring")));
	}
}
