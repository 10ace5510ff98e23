/*
 * Saves objects through SROR under plugins/PvPPlus and checks what its load calls give back: a
 * PvPInventory wrapping an Inventory, armour pieces in numbered .dat files, a location stored as
 * properties, and plain objects gathered from a folder.
 */
package org.sydavex.PvPPlus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;
import org.sydavex.PvPPlus.util.SROR;

/** PvPItemStack, PvPInventory and the files SROR writes. */
public class StorageTest extends ServerCase {
	/**
	 * Shared by the first two tests, so Alex's inventory and armour files sit in the same folder.
	 */
	private static final String FOLDER = "plugins/PvPPlus/Inventory/Alex";

	@Test
	public void inventoryRoundTripsThroughSRORPackedWithoutItsEmptySlots() {
		// The array has 36 slots with only slots 2 and 20 filled, so the round trip must cope with
		// 34 null slots.
		ItemStack[] contents = new ItemStack[36];
		contents[2] = new ItemStack(276, 1, (short) 7);
		contents[20] = new ItemStack(262, 64, (short) 0, (byte) 3);
		Inventory inventory = new Inventory();
		inventory.setContents(contents);
		SROR.saveObject(new PvPInventory(inventory), "inventory", FOLDER);
		// The loaded array keeps all 36 slots but packs the items to the front: slot 2 comes back
		// at index 0 and slot 20 at index 1, with type, durability, amount and data byte intact.
		ItemStack[] back = ((PvPInventory) SROR.loadObject("inventory", FOLDER)).getContents();
		assertEquals(36, back.length);
		assertEquals(276, back[0].getTypeId());
		assertEquals(7, back[0].getDurability());
		assertEquals(64, back[1].getAmount());
		assertEquals(3, back[1].getData().getData());
		// Once the two items are packed, index 2 onward is empty again.
		assertNull(back[2]);
		// A name that was never saved loads as null rather than throwing.
		assertNull(SROR.loadObject("missing", FOLDER));
	}

	@Test
	public void armourGoesToSpaces100To103AndEmptyPiecesAreSkipped() {
		// The asserts below pin the spaces: the first piece goes to 100, the second to 102, the
		// third to 101 and the fourth to 103. The third piece is type 0, so no 101.dat is written.
		SROR.saveArmorSet(new ItemStack(313, 1, (short) 2), new ItemStack(311, 1, (short) 0), new ItemStack(0, 0, (short) 0),
			new ItemStack(310, 1, (short) 0), FOLDER);
		// Each armour file reads back as type, space and amount, and its durability is read
		// separately.
		assertArrayEquals(new int[] { 313, 100, 1 }, SROR.loadArray(FOLDER + "/100.dat"));
		assertEquals(2, SROR.loadDurability(FOLDER + "/100.dat"));
		assertFalse(new java.io.File(FOLDER + "/101.dat").exists());
		assertEquals(311, SROR.loadArray(FOLDER + "/102.dat")[0]);
		assertEquals(310, SROR.loadArray(FOLDER + "/103.dat")[0]);
	}

	@Test
	public void locationAndObjectFilesReadBack() throws Exception {
		// The coordinates read back as doubles, so the ints 64 and -3 become 64.0 and -3.0.
		SROR.save(12.5, 64, -3, "nether", "plugins/PvPPlus/Locations/", "Alex");
		Properties location = properties("plugins/PvPPlus/Locations/Alex.dat");
		assertEquals("12.5 64.0 -3.0 nether", location.getProperty("x") + " " + location.getProperty("y") + " "
			+ location.getProperty("z") + " " + location.getProperty("w"));
		SROR.saveObject("first", "a", "plugins/PvPPlus/Arenas/");
		SROR.saveObject("second", "b", "plugins/PvPPlus/Arenas/");
		HashMap<Integer, Object> objects = SROR.getBinariesInFolder("plugins/PvPPlus/Arenas/");
		// The keys are 0 and 1, but the values come back in no promised order, so both sides are
		// compared as sets.
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 1)), objects.keySet());
		assertEquals(new HashSet<Object>(Arrays.asList("first", "second")), new HashSet<Object>(objects.values()));
	}
}
