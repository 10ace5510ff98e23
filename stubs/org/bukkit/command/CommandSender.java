// Stand-in for the Bukkit API's CommandSender: whoever runs a command; the stand-in server's console lines run them as players.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
