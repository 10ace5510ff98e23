/*
 * Checks the rating parts on their own: the cube InsigniaRegion builds round a body, how long a
 * corpse can be looted, the ids ArmorSetParser gives each set, and RatingShop charging at the
 * price boundary.
 */
package org.sydavex.PvPPlus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;
import org.sydavex.PvPPlus.PvPRating.ArmorSet;
import org.sydavex.PvPPlus.PvPRating.ArmorSetParser;
import org.sydavex.PvPPlus.PvPRating.InsigniaRegion;
import org.sydavex.PvPPlus.PvPRating.RatingShop;
import org.sydavex.PvPPlus.util.RatingWriter;

/** InsigniaRegion and the corpse-loot window, ArmorSetParser and RatingShop. */
public class RatingPartsTest extends ServerCase {
	@Test
	public void insigniaRegionIsTheThreeCubeRoundTheBody() {
		World world = server.createWorld("world");
		// The body at 10.5 64 -5 is in block 10 64 -5, so the cube spans x 9 to 11, y 63 to 65 and
		// z -6 to -4: 27 distinct blocks keyed 0 to 26 by Region's counter, with x 12 and y 66
		// just outside.
		HashMap<Integer, Block> volume = InsigniaRegion.constructInsigniaRegion(new Location(world, 10.5, 64, -5)).getVolume();
		assertEquals(27, new HashSet<Block>(volume.values()).size());
		assertTrue(volume.containsKey(0) && volume.containsKey(26));
		assertTrue(volume.containsValue(world.getBlockAt(9, 63, -6)));
		assertTrue(volume.containsValue(world.getBlockAt(11, 65, -4)));
		assertFalse(volume.containsValue(world.getBlockAt(12, 64, -5)));
		assertFalse(volume.containsValue(world.getBlockAt(10, 66, -5)));
	}

	@Test
	public void aSecondDeathOpensTheLootWindowAgainForOnePointDespiteTheOldListener() throws Exception {
		// The hit at x 23 is outside the cube, and 120 ticks later the window is shut. The second
		// death opens a new one: the corner 19 63 21 loots once, and another hit on that body
		// gives nothing.
		String out = serve("join Steve", "op Steve", "Steve /pvp setgy", "join Alex", "move Alex world 20 64 20",
			"damage Alex ENTITY_ATTACK 25", "hit Steve 23 64 20", "wait 120", "hit Steve 20 64 20", "respawn Alex", "wait 200",
			"damage Alex ENTITY_ATTACK 25", "hit Steve 19 63 21", "hit Steve 20 64 20", "Steve /pvp rating");
		assertEquals(1, out.split("looted this corpse").length - 1);
		assertTrue(out.contains("[Steve] [PvP+] Your PvP rating is: 1"));
	}

	@Test
	public void armorSetParserGivesHeadChestLegsFeet() {
		// Each set gives four consecutive ids.
		assertArrayEquals(new int[] { 310, 311, 312, 313 }, ArmorSetParser.parseStandardSet(ArmorSet.DIAMOND_SET));
		assertArrayEquals(new int[] { 306, 307, 308, 309 }, ArmorSetParser.parseStandardSet(ArmorSet.IRON_SET));
		assertArrayEquals(new int[] { 314, 315, 316, 317 }, ArmorSetParser.parseStandardSet(ArmorSet.GOLD_SET));
		assertArrayEquals(new int[] { 298, 299, 300, 301 }, ArmorSetParser.parseStandardSet(ArmorSet.LEATHER_SET));
		assertArrayEquals(new int[] { 302, 303, 304, 305 }, ArmorSetParser.parseStandardSet(ArmorSet.CHAINMAIL_SET));
	}

	@Test
	public void theShopSellsAtABalanceEqualToThePriceAndRefusesOneBelow() throws Exception {
		enable();
		Player alex = join("Alex", 0, 64, 0);
		// A balance equal to the price buys the item and leaves 0; one point short, the set is
		// refused with a message and 14 stays.
		RatingWriter.setData(12, alex);
		RatingShop.grantItem(alex, Material.DIAMOND_SWORD, 12, 1);
		assertEquals(0, RatingWriter.getData(alex));
		RatingWriter.setData(14, alex);
		RatingShop.grantArmorSet(alex, 15, ArmorSet.IRON_SET);
		assertTrue(console().contains("[Alex] [PvP+] you must have 15 PvP Rating to purchase this."));
		assertEquals(14, RatingWriter.getData(alex));
		RatingWriter.setData(15, alex);
		RatingShop.grantArmorSet(alex, 15, ArmorSet.IRON_SET);
		assertEquals(0, RatingWriter.getData(alex));
		ItemStack[] held = alex.getInventory().getContents();
		int[] types = new int[5];
		for (int slot = 0; slot < 5; slot++) {
			types[slot] = held[slot].getTypeId();
		}
		// The sword bought first fills slot 0, the iron set's four ids follow as in the parser
		// test, and slot 5 stays empty.
		assertArrayEquals(new int[] { 276, 306, 307, 308, 309 }, types);
		assertNull(held[5]);
		RatingWriter.setData(15, alex);
		// grantIronArmorSet is expected to charge 15 as well, bringing the balance back to 0.
		RatingShop.grantIronArmorSet(alex);
		assertEquals(0, RatingWriter.getData(alex));
	}
}
