// Stand-in for the Bukkit API's Listener: what PluginManager.registerEvent takes.
package org.bukkit.event;

public interface Listener {
}
