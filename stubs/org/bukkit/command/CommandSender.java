// Stand-in for the Bukkit API's CommandSender: whoever runs a command; here always a Player.
package org.bukkit.command;

public interface CommandSender {
}
