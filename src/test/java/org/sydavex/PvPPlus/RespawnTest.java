/*
 * Checks which graveyard a death uses under each config setting, by writing the setting before the
 * server starts and reading where the scripted players end up. It also checks what the death
 * handler leaves in the drops when it is given a death event directly.
 */
package org.sydavex.PvPPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** The graveyard each respawn setting picks (PvPPlus.respawn and PvPPlayerListener.onPlayerRespawn). */
public class RespawnTest extends ServerCase {
	@Test
	public void multiWorldInventoryFixUsesTheDeathWorldsGraveyard() throws Exception {
		// With multiWorldInventoryFix on, a nether death uses the nether's own graveyard and later
		// returns the player to the death spot. A death in the main world, which has only the
		// universal graveyard, falls back to the default respawn.
		write("plugins/PvPPlus/config.yml", "multiWorldInventoryFix: true\n");
		String out = serve("join Steve", "op Steve", "move Steve nether 1 64 1", "Steve /pvp setwgy",
			"move Steve world 2 64 2", "Steve /pvp setgy", "join Alex", "pickup Alex BOW 1", "move Alex nether 30 64 30",
			"damage Alex ENTITY_ATTACK 25", "respawn Alex", "wait 200", "show Alex",
			"move Alex world 9 64 9", "damage Alex ENTITY_ATTACK 25", "respawn Alex",
			"join Bob", "move Bob nether 3 64 3", "pickup Bob BOW 1", "damage Bob LAVA 25", "respawn Bob", "show Bob");
		assertInOrder(out, "[Alex] [PvP+] respawning in 10 seconds.\n* Alex is at nether 1.0 64.0 1.0",
			"* Alex is at nether 30.0 64.0 30.0, health 20, inventory [BOW x1]",
			"[Alex] No Graveyard set; Using default respawn.", "* Bob is at nether 1.0 64.0 1.0, health 20, inventory [BOW x1]");
	}

	@Test
	public void useFactionsUsesTheFactionGraveyardElseTheUniversalOne() throws Exception {
		// A faction member with a faction graveyard goes there, while a member of a faction
		// without one, or a player with no faction, goes to the universal one at 3 64 3.
		write("plugins/PvPPlus/config.yml", "useFactions: true\n");
		String out = serve("join Steve", "op Steve", "faction Steve Red", "move Steve world 7 64 7", "Steve /pvp setfgy",
			"move Steve world 3 64 3", "Steve /pvp setgy", "join Alex", "faction Alex Red", "join Bob", "faction Bob Blue",
			"join Carl", "damage Alex ENTITY_ATTACK 25", "respawn Alex", "damage Bob ENTITY_ATTACK 25", "respawn Bob",
			"damage Carl ENTITY_ATTACK 25", "respawn Carl");
		assertInOrder(out, "[Alex] [PvP+] respawning in 10 seconds.\n* Alex is at world 7.0 64.0 7.0",
			"[Bob] [PvP+] respawning in 10 seconds.\n* Bob is at world 3.0 64.0 3.0",
			"[Carl] [PvP+] respawning in 10 seconds.\n* Carl is at world 3.0 64.0 3.0");
	}

	@Test
	public void withRespawnOffThePlayerStaysAtTheGraveyardWithTheItemsAtOnce() throws Exception {
		// The first run writes the full config and the graveyard so the text can be edited; with
		// respawn off, dead players sit at the graveyard with their items from the start, and no
		// respawn broadcast follows.
		serve("join Steve", "op Steve", "move Steve world 5 64 5", "Steve /pvp setgy", "join Alex",
			"damage Alex ENTITY_ATTACK 25", "respawn Alex", "wait 200");
		write("plugins/PvPPlus/config.yml", read("plugins/PvPPlus/config.yml").replace("respawn: true", "respawn: false"));
		String out = serve("join Alex", "pickup Alex DIAMOND 1", "pickup Alex ARROW 2", "move Alex world 20 64 20",
			"damage Alex ENTITY_ATTACK 25", "respawn Alex", "show Alex", "wait 200",
			"join Bob", "pickup Bob BOW 1", "damage Bob ENTITY_ATTACK 25", "respawn Bob", "show Bob");
		assertInOrder(out, "* Alex is at world 5.0 64.0 5.0, health 20, inventory [DIAMOND x1, ARROW x2]",
			"* Bob is at world 5.0 64.0 5.0, health 20, inventory [BOW x1]");
		assertFalse(out.contains("Alex has respawned"));
	}

	@Test
	public void whatDoesNotFitTheThirtySixSlotsStillDrops() {
		enable();
		List<ItemStack> drops = new ArrayList<ItemStack>();
		// Forty one-item stacks exceed the 36 slots, so 4 must remain in the drops list.
		for (int i = 0; i < 40; i++) {
			drops.add(new ItemStack(264, 1, (short) 0));
		}
		EntityDeathEvent event = new EntityDeathEvent(join("Alex", 0, 64, 0), drops);
		server.getPluginManager().callEvent(event);
		assertEquals(4, event.getDrops().size());
	}
}
