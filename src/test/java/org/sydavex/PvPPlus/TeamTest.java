/*
 * Exercises Team's membership rules and the YAML file it keeps under plugins/PvPPlus/Teams. The
 * file is named after the upper-cased captain, an underscore and the size. Each test writes teams
 * and reads them back with getTeamFromFile.
 */
package org.sydavex.PvPPlus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.sydavex.PvPPlus.pvpgames.Team;

public class TeamTest extends ServerCase {
	/**
	 * Captain Steve's team of size 2 is stored here, as the assertions on getName and setSize bear
	 * out.
	 */
	private static final File FILE = new File("plugins/PvPPlus/Teams/STEVE_2.yml");

	@Test
	public void addStopsWhenFullAndRemoveRewritesTheFile() {
		PvPPlus plugin = enable();
		Team team = new Team(2, "Steve", plugin, "Steve");
		// Steve is already a member from the constructor, so adding him again fails. Alex fills
		// the second place, and Bob then finds the team full.
		assertFalse(team.add("Steve"));
		assertTrue(team.add("Alex"));
		assertTrue(team.isFull());
		assertFalse(team.add("Bob"));
		// Removal matches names exactly, unlike contains, so lower-case alex is not removed.
		assertFalse(team.remove("alex"));
		assertTrue(team.remove("Alex"));
		// Removing Alex rewrote the file, so a fresh read shows only Steve.
		assertArrayEquals(new String[] { "Steve" }, Team.getTeamFromFile(FILE, plugin).getMembers());
	}

	@Test
	public void theFileItWritesReadsBack() throws Exception {
		PvPPlus plugin = enable();
		new Team(2, "Steve", plugin, "Steve", "Alex").update();
		// The size is written as the quoted string '2', not as a YAML number.
		assertTrue(read(FILE.getPath()).contains("size: '2'"));
		Team back = Team.getTeamFromFile(FILE, plugin);
		assertEquals("Steve", back.getCaptain());
		assertEquals(2, back.getSize());
		assertEquals("STEVE_2", back.getName());
		assertArrayEquals(new String[] { "Steve", "Alex" }, back.getMembers());
		// A file that does not exist gives null.
		assertNull(Team.getTeamFromFile(new File("plugins/PvPPlus/Teams/NOPE_2.yml"), plugin));

		// The members list is emptied on disk, yet reload keeps the members the team already
		// holds.
		write(FILE.getPath(), "captain: Steve\nsize: '2'\nmembers:\n");
		back.reload();
		assertArrayEquals(new String[] { "Steve", "Alex" }, back.getMembers());
	}

	@Test
	public void aNewSizeMovesTheTeamToTheFileOfItsNewName() {
		PvPPlus plugin = enable();
		Team team = new Team(2, "Steve", plugin, "Steve", "Alex");
		team.update();
		// setSize renames the file from STEVE_2.yml to STEVE_3.yml. setCaptain below renames it
		// again, leaving ALEX_3.yml as the folder's only file, with the size kept.
		team.setSize(3);
		assertFalse(FILE.exists());
		Team back = Team.getTeamFromFile(new File("plugins/PvPPlus/Teams/STEVE_3.yml"), plugin);
		back.setCaptain("Alex");
		assertArrayEquals(new String[] { "ALEX_3.yml" }, new File("plugins/PvPPlus/Teams").list());
		assertEquals(3, Team.getTeamFromFile(new File("plugins/PvPPlus/Teams/ALEX_3.yml"), plugin).getSize());
	}

	@Test
	public void containsIgnoresCaseAndFindsThePlayersTeams() {
		PvPPlus plugin = enable();
		new Team(2, "Steve", plugin, "Steve", "Alex").update();
		new Team(1, "Bob", plugin, "Bob").update();
		Team team = Team.getTeamFromFile(FILE, plugin);
		assertTrue(team.contains("ALEX"));
		// contains also takes a player, matched by name in any case.
		assertTrue(team.contains(join("steve", 0, 64, 0)));
		assertFalse(team.contains("Bob"));
		// Only Steve's team holds alex, so Bob's one-man team is left out.
		Team[] teams = Team.getTeamsOfPlayer(join("alex", 0, 64, 0), plugin);
		assertEquals(1, teams.length);
		assertEquals("STEVE_2", teams[0].getName());
	}
}
