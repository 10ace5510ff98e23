// Stand-in for the Bukkit API's JavaPlugin: the server hands it itself and its config,
// plugins/NAME/config.yml, loaded.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.util.config.Configuration;

public abstract class JavaPlugin {
    private Server server;
    private Configuration configuration;

    /**
     * Takes only the server and a name, whereas Bukkit's plugin is also given a loader,
     * description and data folder.
     */
    public final void initialize(Server server, String name) {
        this.server = server;
        configuration = new Configuration(new File("plugins" + File.separator + name, "config.yml"));
        configuration.load();
    }

    public Server getServer() {
        return server;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        return false;
    }
}
