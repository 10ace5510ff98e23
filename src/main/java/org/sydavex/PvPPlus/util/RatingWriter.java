package org.sydavex.PvPPlus.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.bukkit.entity.Player;

/**
 * Ratings live in one properties file per player, plugins/PvPPlus/PvPRating/<name>.pvp, under the
 * key "rating".
 */
public class RatingWriter {

	private Player player;
	private int increase;

	/**
	 * RatingWriter writes to a Player's PvP Rating file.
	 * @param player the Player to use
	 * @param increase how much to increase the PvP Rating by
	 */
	public RatingWriter(Player player, int increase) {
		this.player = player;
		this.increase = increase;
	}

	/**
	 * RatingWriter writes to a Player's PvP Rating file.
	 * @param player the Player to use
	 */
	public RatingWriter(Player player) {
		this.player = player;
	}

	/**
	 * Updates a Player's PvP Rating File.
	 * @throws IOException IO error
	 */
	public void writeData() throws IOException {
		// Adds increase to the stored rating, e.g. 10 with increase 5 becomes 15; a missing file
		// starts at increase, and the one-argument constructor leaves increase at 0.
		File file = new File("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
		Properties prop = new Properties();

		if (!file.exists()) {
			// mkdir makes only the last folder, so plugins/PvPPlus must already exist.
			new File("plugins/PvPPlus/PvPRating").mkdir();

			FileOutputStream out = new FileOutputStream("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
			file.createNewFile();

			prop.put("rating", String.valueOf(increase));
			prop.store(out, null);

			out.flush();
			out.close();
		} else {
			FileInputStream in = new FileInputStream("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
			prop.load(in);
			// A file without a "rating" key makes parseInt throw NumberFormatException.
			String ratingText = prop.getProperty("rating");
			in.close();

			// Opened only after the input is closed, since opening the output truncates the file.
			FileOutputStream out = new FileOutputStream("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
			prop.setProperty("rating", String.valueOf(Integer.parseInt(ratingText) + increase));
			prop.store(out, null);

			out.flush();
			out.close();
		}
	}

	/**
	 * Gets the PvP Rating data for a Player.
	 * 
	 * @param player
	 *            the player to load the data from
	 * @return the rating data, as an int
	 */
	public static int getData(Player player) {
		// Any IOException, including a missing file, reads as 0.
		try {
			File file = new File("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
			FileInputStream in = new FileInputStream(file);
			Properties prop = new Properties();
			prop.load(in);
			int rating = Integer.parseInt(prop.getProperty("rating"));
			in.close();
			return rating;
		} catch (IOException e) {
			return 0;
		}
	}
	
	/**
	 * Gets the PvP Rating data for a Player, creating a file with a rating of
	 * 0 if none exists yet.
	 * 
	 * @return the rating data
	 */
	public int getData() {
		try {
			File file = new File("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
			// Unlike the static getData, a missing file is created holding 0.
			if (!file.exists()){
				new File("plugins/PvPPlus/PvPRating").mkdir();
				file.createNewFile();
				
				FileOutputStream out = new FileOutputStream(file);
				Properties prop = new Properties();

				prop.put("rating", String.valueOf(0));
				prop.store(out, null);
				out.flush();
				out.close(); 
				
				return 0;
			} else {
				FileInputStream in = new FileInputStream(file);
				Properties prop = new Properties();
				prop.load(in);
				int rating = Integer.parseInt(prop.getProperty("rating"));
				in.close();
				return rating;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * Resets the PvP data for the Player to 0.
	 * @throws IOException IO error
	 */
	public void writeDataToZero() throws IOException {
		// Uses a fresh Properties, so any keys besides "rating" are dropped; setData keeps them.
		File file = new File("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
		Properties prop = new Properties();

		if (!file.exists()) {
			new File("plugins/PvPPlus/PvPRating").mkdir();
			file.createNewFile();

			FileOutputStream out = new FileOutputStream("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
			prop.put("rating", String.valueOf(0));
			prop.store(out, null);

			out.flush();
			out.close();
		} else {
			FileOutputStream out = new FileOutputStream("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
			prop.put("rating", String.valueOf(0));
			prop.store(out, null);

			out.flush();
			out.close();
		}
	}

	/**
	 * Returns whether or not a Player has a PvP Rating file or not.
	 * @param player the Player to search for
	 * @return has a pvp file
	 */
	public static boolean hasFile(Player player) {
		// Checks existence only; the file's contents are not read.
		File f = new File("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");

		if (f.exists()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Sets the PvP Rating data for a Player.
	 * 
	 * @param rating
	 *            the rating to set to
	 * @param player
	 *            the player to save the data to
	 * @throws IOException
	 *             IO error
	 */
	public static void setData(int rating, Player player) throws IOException {
		File file = new File("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
		Properties prop = new Properties();

		if (!file.exists()) {
			new File("plugins/PvPPlus/PvPRating").mkdir();

			FileOutputStream out = new FileOutputStream("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
			file.createNewFile();

			prop.put("rating", String.valueOf(rating));
			prop.store(out, null);

			out.flush();
			out.close();
		} else {
			// Loads the old file first so keys other than "rating" survive the rewrite.
			FileInputStream in = new FileInputStream("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
			prop.load(in);
			in.close();

			FileOutputStream out = new FileOutputStream("plugins/PvPPlus/PvPRating" + File.separator + player.getName() + ".pvp");
			prop.setProperty("rating", String.valueOf(rating));
			prop.store(out, null);

			out.flush();
			out.close();
		}
	}
}
