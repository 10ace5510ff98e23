/*
 * Checks RatingWriter against the per-player properties file under PvPRating, where the value sits
 * under the key rating.
 */
package org.sydavex.PvPPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Properties;

import org.bukkit.entity.Player;
import org.junit.Test;
import org.sydavex.PvPPlus.util.RatingWriter;

public class RatingWriterTest extends ServerCase {
	private static final String FILE = "plugins/PvPPlus/PvPRating/Alex.pvp";

	@Test
	public void writeDataAddsToTheStoredRatingAndAMissingFileStartsAtTheIncrease() throws Exception {
		new File("plugins/PvPPlus").mkdirs();
		Player alex = join("Alex", 0, 64, 0);
		assertEquals(0, RatingWriter.getData(alex));
		// writeData adds its amount to the stored value: a missing file reads as 0, so +5 gives 5
		// and -2 then gives 3.
		new RatingWriter(alex, 5).writeData();
		assertEquals(5, RatingWriter.getData(alex));
		new RatingWriter(alex, -2).writeData();
		assertEquals(3, RatingWriter.getData(alex));
	}

	@Test
	public void setDataKeepsOtherKeysAndWriteDataToZeroDropsThem() throws Exception {
		write(FILE, "rating=4\nnote=kept\n");
		Player alex = join("Alex", 0, 64, 0);
		RatingWriter.setData(9, alex);
		Properties stored = properties(FILE);
		assertEquals("9", stored.getProperty("rating"));
		assertEquals("kept", stored.getProperty("note"));
		// setData changes the rating but keeps the note key, while writeDataToZero rewrites the
		// file to rating 0 without it.
		new RatingWriter(alex).writeDataToZero();
		assertEquals("0", properties(FILE).getProperty("rating"));
		assertNull(properties(FILE).getProperty("note"));
	}
}
