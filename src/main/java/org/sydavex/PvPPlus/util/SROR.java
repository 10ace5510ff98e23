package org.sydavex.PvPPlus.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Properties;

import org.bukkit.inventory.ItemStack;

/**
 * File storage helpers: each value or object goes into its own .dat file, named by space or name,
 * inside the given folder.
 */
public class SROR {
	
	/**
	 * Saves an entire armor set into the spaces 100 (feet), 101 (legs),
	 * 102 (body) and 103 (head). Empty pieces are skipped.
	 * @param feet the feet armor
	 * @param body the body armor
	 * @param legs the legs armor
	 * @param head the head armor
	 * @param path the location to save to
	 */
	public static void saveArmorSet(ItemStack feet, ItemStack body, ItemStack legs, ItemStack head, String path){
		// Type id 0 marks an empty slot; it is skipped, so an existing file for that space keeps
		// its old contents.
		if (feet.getTypeId() != 0){
			save(feet.getTypeId(), 100, feet.getAmount(), feet.getDurability(), path);
		}
		
		// Parameters come as feet, body, legs, head, but spaces go feet, legs, body, head: legs is
		// 101, body 102.
		if (legs.getTypeId() != 0){
			save(legs.getTypeId(), 101, legs.getAmount(), legs.getDurability(), path);
		}
		
		if (body.getTypeId() != 0){
			save(body.getTypeId(), 102, body.getAmount(), body.getDurability(), path);
		}
		
		if (head.getTypeId() != 0){
			save(head.getTypeId(), 103, head.getAmount(), head.getDurability(), path);
		}
	}
	
	/**
	 * Saves a particular variable to a specific space. Creates the folders
	 * of the location if they do not exist.
	 * 
	 * @param id
	 *            the ID of the item
	 * @param space
	 *            the space in which to save it to
	 * @param size
	 *            the size to store it as
	 * @param dur
	 *            the durability of the item
	 * @param path
	 *            the location to save the file into (folder)
	 */
	public static void save(int id, int space, int size, short dur, String path){
		Properties prop = new Properties();
		// Space 101 maps to path/101.dat, the same file the metadata save writes, so whichever
		// save runs last replaces the other's keys.
		File file = new File(path + File.separator + String.valueOf(space) + ".dat");
		
		try {
			if (file.exists()){
				FileOutputStream out = new FileOutputStream(file);
				
				prop.put("id", String.valueOf(id));
				prop.put("space", String.valueOf(space));
				prop.put("size", String.valueOf(size));
				prop.setProperty("durability", String.valueOf(dur));
				prop.store(out, null);

				out.flush();
				out.close();
			} else {
				// mkdirs creates the whole folder chain, not just the last folder.
				new File(path).mkdirs();
				file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				
				prop.put("id", String.valueOf(id));
				prop.put("space", String.valueOf(space));
				prop.put("size", String.valueOf(size));
				prop.setProperty("durability", String.valueOf(dur));
				prop.store(out, null);

				out.flush();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * o must be Serializable; any IOException, including NotSerializableException, is only
	 * printed (the file is closed all the same), and an existing file is overwritten.
	 */
	public static void saveObject(Object o, String name, String path){
		File file = new File(path + File.separator + name + ".dat");
		
		if (!file.exists()){
			try {
				new File(path).mkdirs();
				file.createNewFile();
				
				try (FileOutputStream out = new FileOutputStream(file); ObjectOutputStream oos = new ObjectOutputStream(out)) {
					oos.writeObject(o);
					oos.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try (FileOutputStream out = new FileOutputStream(file); ObjectOutputStream oos = new ObjectOutputStream(out)) {
				oos.writeObject(o);
				oos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns null for a missing file, a read failure, an unknown class or a stored null alike.
	 */
	public static Object loadObject(String name, String path){
		File file = new File(path + File.separator + name + ".dat");
		
		if (!file.exists()){
			return null;
		} else {
			try (FileInputStream in = new FileInputStream(file); ObjectInputStream ois = new ObjectInputStream(in)) {
				return ois.readObject();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static Object loadObject(File file){
		if (!file.exists()){
			return null;
		} else {
			try (FileInputStream in = new FileInputStream(file); ObjectInputStream ois = new ObjectInputStream(in)) {
				return ois.readObject();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Returns true whenever the file existed, whether or not delete succeeded.
	 */
	public static boolean delete(File file){
		if (file.exists()){
			file.delete();
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Keys are positions 0..n-1 in listFiles order, which the platform doesn't fix; a missing
	 * folder gives an empty map. Unloadable files map to null.
	 */
	public static HashMap<Integer, Object> getBinariesInFolder(String folder){
		File file = new File(folder);
		File[] array = file.listFiles();
		HashMap<Integer, Object> list = new HashMap<Integer, Object>();
		
		for (int i = 0; array != null && i <= array.length-1; i++){
			list.put(i, loadObject(array[i]));
		}
		return list;
	}
	
	/**
	 * Returns null if the folder doesn't exist or isn't a directory.
	 */
	public static File[] getFilesInFolder(String folder){
		File file = new File(folder);
		File[] array = file.listFiles();
		return array;
	}
	
	/**
	 * Saves a particular location to a file. Creates the folders of the
	 * location if they don't exist.
	 * 
	 * @param x
	 *            the X coordinate
	 * @param y
	 *            the Y coordinate
	 * @param z
	 *            the Z coordinate
	 * @param world
	 *            the world
	 * @param path
	 *            the location to save the file into (folder)
	 * @param name
	 *            the name of the file
	 */
	public static void save(double x, double y, double z, String world, String path, String name){
		Properties prop = new Properties();
		// Read back by name from path/name.dat; coordinates are stored as decimal text, e.g. 12.5,
		// and the world name under "w".
		File file = new File(path + File.separator + name + ".dat");
		
		try {
			if (file.exists()){
				FileOutputStream out = new FileOutputStream(file);
				
				prop.put("x", String.valueOf(x));
				prop.put("y", String.valueOf(y));
				prop.put("z", String.valueOf(z));
				prop.setProperty("w", world);
				prop.store(out, null);

				out.flush();
				out.close();
			} else {
				new File(path).mkdirs();
				file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				
				prop.put("x", String.valueOf(x));
				prop.put("y", String.valueOf(y));
				prop.put("z", String.valueOf(z));
				prop.setProperty("w", world);
				prop.store(out, null);

				out.flush();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void save(String string, String path, String name){
		Properties prop = new Properties();
		File file = new File(path + File.separator + name + ".dat");
		
		try {
			if (file.exists()){
				FileOutputStream out = new FileOutputStream(file);
				
				// The whole value goes under the single key "property".
				prop.put("property", string);
				prop.store(out, null);

				out.flush();
				out.close();
			} else {
				new File(path).mkdirs();
				file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				
				prop.put("property", string);
				prop.store(out, null);

				out.flush();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Saves a particular variable to a specific space. Creates the folders
	 * of the location if they do not exist.
	 * 
	 * @param metaData the metadata of the item
	 * @param space
	 *            the space in which to save it to
	 * @param path
	 *            the path to save the file 
	 */
	public static void save(byte metaData, int space, String path){
		File file = new File(path + File.separator + String.valueOf(space) + ".dat");
		Properties prop = new Properties();
		
		try {
			if (file.exists()){
				FileOutputStream out = new FileOutputStream(file);
				
				if (Byte.valueOf(metaData).equals(null)){
					prop.put("metaData", 0);
					prop.store(out, null);
					out.flush();
					out.close();
				} else {
					// The file then holds only "metaData", replacing any id, size and durability
					// saved for that space.
					prop.put("metaData", String.valueOf(metaData));
					prop.store(out, null);
					out.flush();
					out.close();
				}
			} else {
				new File(path).mkdirs();
				file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				
				if (Byte.valueOf(metaData).equals(null)){
					prop.put("metaData", 0);
					prop.store(out, null);
					out.flush();
					out.close();
				} else {
					prop.put("metaData", String.valueOf(metaData));
					prop.store(out, null);

					out.flush();
					out.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads an integer array of values associated with the parameter.
	 * 
	 * @param path
	 *            the name of the file to load
	 * @return The integer array values associated with the given parameter.
	 */
	public static int[] loadArray(String path){
		Properties prop = new Properties();

		try {
			FileInputStream in = new FileInputStream(path);
			prop.load(in);

			// Returns {id, space, size} in that order; durability is read separately. A missing
			// key throws NumberFormatException, which isn't caught.
			int id = Integer.parseInt(prop.getProperty("id"));
			int space = Integer.parseInt(prop.getProperty("space"));
			int size = Integer.parseInt(prop.getProperty("size"));

			int[] collection = { id, space, size };

			in.close();
			return collection;

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Loads the metadata byte stored in the given file.
	 * 
	 * @param path
	 *            the name of the file to load
	 * @return The metadata value, or 0 if none is stored.
	 */
	public static byte loadMetaData(String path){
		Properties prop = new Properties();

		try {
			FileInputStream in = new FileInputStream(path);
			prop.load(in);

			// A file written by the item save has no "metaData" key and reads as 0.
			if (!prop.containsKey("metaData")){
				in.close();
				return 0;
			}
			byte data = Byte.parseByte(prop.getProperty("metaData"));

			in.close();
			return data;

		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * Reads the "durability" key written by the item save; read failures give 0, and a missing key
	 * throws NumberFormatException.
	 */
	public static short loadDurability(String path){
		Properties prop = new Properties();
		
		try {
			FileInputStream in = new FileInputStream(path);
			prop.load(in);

			short dur = Short.valueOf(prop.getProperty("durability"));
			
			in.close();
			return dur;

		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
