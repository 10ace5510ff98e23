package org.sydavex.PvPPlus;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.junit.Before;

/**
 * Each test starts from an empty server folder (the tests run in target/server). Jobs are run
 * through the stand-in server's console; parts are called on a plug-in enabled on this case's
 * own server.
 */
public abstract class ServerCase {
	static {
		Logger.getLogger("Minecraft").setUseParentHandlers(false);
	}

	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	protected final Server server = new Server(new PrintStream(console, true), new HashMap<String, Object>());

	@Before
	public void emptyServerFolder() {
		delete(new File("plugins"));
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Loads and enables the plug-in, types the lines at the console, stops; returns the console's output. */
	protected static String serve(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StandInServer.run(new BufferedReader(new StringReader(String.join("\n", lines) + "\nstop")), new PrintStream(out, true));
		return out.toString();
	}

	protected PvPPlus enable() {
		PvPPlus plugin = new PvPPlus();
		plugin.initialize(server, "PvPPlus");
		plugin.onEnable();
		return plugin;
	}

	protected Player join(String name, double x, double y, double z) {
		Player player = new Player(server, name, new Location(server.createWorld("world"), x, y, z));
		server.addPlayer(player);
		return player;
	}

	protected String console() {
		return console.toString();
	}

	protected static String read(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
	}

	protected static void write(String path, String text) throws IOException {
		new File(path).getParentFile().mkdirs();
		Files.write(Paths.get(path), text.getBytes("UTF-8"));
	}

	protected static Properties properties(String path) throws IOException {
		Properties properties = new Properties();
		FileInputStream in = new FileInputStream(path);
		properties.load(in);
		in.close();
		return properties;
	}

	/** Each part must appear in the text after the one before it. */
	protected static void assertInOrder(String text, String... parts) {
		int at = 0;
		for (String part : parts) {
			int found = text.indexOf(part, at);
			assertTrue("expected next: " + part + "\n--- in:\n" + text.substring(at), found >= 0);
			at = found + part.length();
		}
	}
}
