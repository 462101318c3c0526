/*
 * Builds one shared nine-slot chooser with rock, paper and scissors at slots 2, 4 and 6, and
 * handles clicks in the wager list. Clicking an item whose wager NBT tag names another player's
 * open wager, which the clicker can afford, opens the chooser. That wager is recorded as the
 * challenge for ChooseEvents to settle.
 */
package net.selvalor.rps.listeners;

import net.selvalor.rps.RPSPlugin;
import net.selvalor.rps.players.PlayerData;
import net.selvalor.rps.players.wages.InventoryEnum;
import net.selvalor.rps.utilities.ItemBuilder;
import net.selvalor.rps.utilities.NBTEditor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class RPSEvents implements Listener {
    private final RPSPlugin core;
    private final Inventory inv;

    public RPSEvents(RPSPlugin core) {
        this.core = core;

        // Built once and shared by every player, so ChooseEvents compares against the instance
        // stored in each player's data.
        inv = Bukkit.createInventory(null, 9, "Rock, Paper or Scissors...");

        inv.setItem(2, new ItemBuilder(Material.COBBLESTONE)
        .setName("&a&lRock").addLoreLine("&7Click to choose this type.").toItemStack());

        inv.setItem(4, new ItemBuilder(Material.PAPER)
        .setName("&c&lPaper").addLoreLine("&7Click to choose this type.").toItemStack());

        inv.setItem(6, new ItemBuilder(Material.SHEARS)
        .setName("&6&lScissors").addLoreLine("&7Click to choose this type.").toItemStack());
    }

    @EventHandler
    private void onClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) return;

        Player viewer = (Player) e.getWhoClicked();
        PlayerData viewerData = core.getPlayerDataManager().getData(viewer);
        Inventory inv = e.getInventory();

        if (viewerData.getInventoryEnum() != InventoryEnum.RPS_GUI || !inv.equals(viewerData.getInventory()))
            return;
        e.setCancelled(true);

        ItemStack item = e.getCurrentItem();
        if (item == null || item.getType() == Material.AIR) return;
        // Only items carrying a string wager tag, which holds the owner's name, respond to clicks.
        Object obj = NBTEditor.getItemTag(item, "wager");
        if (!(obj instanceof String)) return;
        String wagerName = obj.toString();

        PlayerData wagerData = core.getPlayerDataManager().getData(wagerName);

        // A player can't take their own wager; names compare case-insensitively.
        if (wagerName.equalsIgnoreCase(viewer.getName())) return;

        // A wager that is already closed calls openRps again instead of opening the chooser.
        if (wagerData.getMoney() == -1) {
            core.getRpsUtilities().openRps(viewer);
            return;
        }

        // A viewer who can't cover the stake gets no response; ChooseEvents checks the balance
        // again when the choice is made.
        if (core.getPlayerDataManager().getBalance(viewer) < wagerData.getMoney()) return;

        openChoose(viewer, wagerData);
    }

    private void openChoose(Player player, PlayerData wagerData) {
        // The inventory is opened before the state is set. Opening it closes the list, and
        // InventoryCloseListener would otherwise wipe the new state.
        player.openInventory(inv);

        PlayerData data = core.getPlayerDataManager().getData(player);
        data.setInventory(inv);
        data.setChoosePlayer(wagerData);
        data.setInventoryEnum(InventoryEnum.RPS_CHOOSE_GUI);
    }
}
