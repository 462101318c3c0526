// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: a player or the console.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    boolean hasPermission(String permission);

    void sendMessage(String message);
}
