// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: an online player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    boolean isOp();

    /** Closes the menu that is open first, then opens this one. */
    void openInventory(Inventory inventory);

    void closeInventory();

    void updateInventory();
}
