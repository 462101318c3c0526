/*
 * Makes the top stats menu read-only: a click is cancelled, and nothing else happens, when the
 * player's tracked menu is the stats one and the click is inside that same inventory.
 */
package net.selvalor.rps.listeners;

import net.selvalor.rps.RPSPlugin;
import net.selvalor.rps.players.PlayerData;
import net.selvalor.rps.players.wages.InventoryEnum;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class TopGuiListener implements Listener {
    private final RPSPlugin core;

    public TopGuiListener(RPSPlugin core) {
        this.core = core;
    }

    @EventHandler
    private void onClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) return;

        Player player = (Player) e.getWhoClicked();
        PlayerData data = core.getPlayerDataManager().getData(player);
        Inventory inv = e.getInventory();

        // Both checks are needed because the enum stays set until InventoryCloseListener clears it
        // on close.
        if (data.getInventoryEnum() != InventoryEnum.TOP_STATS_GUI || !inv.equals(data.getInventory()))
            return;
        e.setCancelled(true);
    }
}
