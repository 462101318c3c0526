/*
 * Resets a player's GUI state whenever they close an inventory while one is tracked. After that,
 * the click listeners' state and inventory checks stop matching, and any pending challenge target
 * is dropped.
 */
package net.selvalor.rps.listeners;

import net.selvalor.rps.RPSPlugin;
import net.selvalor.rps.players.PlayerData;
import net.selvalor.rps.players.wages.InventoryEnum;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryCloseListener implements Listener {
    private final RPSPlugin core;

    public InventoryCloseListener(RPSPlugin core) {
        this.core = core;
    }

    @EventHandler
    private void onClose(InventoryCloseEvent e) {
        if (!(e.getPlayer() instanceof Player)) return;

        Player player = (Player) e.getPlayer();
        PlayerData data = core.getPlayerDataManager().getData(player);

        // Keyed on the stored inventory rather than the enum, so every tracked menu is reset the
        // same way.
        if (data.getInventory() != null) {
            data.setInventoryEnum(InventoryEnum.NONE);
            data.setInventory(null);
            data.setChoosePlayer(null);
        }
    }
}
