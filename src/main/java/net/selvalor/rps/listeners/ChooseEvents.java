/*
 * Settles a wager once a challenger picks rock, paper or scissors in the chooser that RPSEvents
 * opens. The click is turned into a choice, and the stake is checked again. The wager is then
 * closed, Vault moves the money, and the result goes to online players who have messages switched
 * on. It also keeps one appending log writer per file in a static map, which RPSPlugin.onDisable
 * closes and clears.
 */
package net.selvalor.rps.listeners;

import com.google.common.collect.Maps;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import net.selvalor.rps.RPSPlugin;
import net.selvalor.rps.players.PlayerData;
import net.selvalor.rps.players.wages.InventoryEnum;
import net.selvalor.rps.players.wages.RPS;
import net.selvalor.rps.utilities.MessagesX;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class ChooseEvents implements Listener {
    private final RPSPlugin core;

    /**
     * Shared by every instance and keyed by File, so a file is opened at most once until the map
     * is cleared.
     */
    public static HashMap<File, BufferedWriter> writers = new HashMap<>();

    public ChooseEvents(RPSPlugin core) {
        this.core = core;
    }

    public BufferedWriter getBufferedWriter(File file) {
        try {
            if (writers.containsKey(file)) return writers.get(file);
            // Append mode keeps lines already in the file; on failure the trace is printed and
            // null is returned.
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
            writers.put(file, writer);
            return writer;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void logToFile(File file, String string) {
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            BufferedWriter writer = getBufferedWriter(file);
            writer.write(string);
            // The writer is flushed after every write, because the cached writer stays open until
            // the plugin is disabled.
            writer.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @EventHandler
    private void onClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) return;

        Player player = (Player) e.getWhoClicked();
        PlayerData data = core.getPlayerDataManager().getData(player);
        Inventory inv = e.getInventory();

        // Only the chooser stored for this player counts; once InventoryCloseListener has reset
        // the state, clicks are left alone.
        if (data.getInventoryEnum() != InventoryEnum.RPS_CHOOSE_GUI || !inv.equals(data.getInventory()))
            return;
        e.setCancelled(true);

        // Raw slots 2, 4 and 6 are the rock, paper and scissors items RPSEvents places. The
        // player's own inventory starts at raw slot 9, so clicks there never match.
        switch (e.getRawSlot()) {
            case 2: {
                data.setChooseRps(RPS.ROCK);
                break;
            }
            case 4: {
                data.setChooseRps(RPS.PAPER);
                break;
            }
            case 6: {
                data.setChooseRps(RPS.SCISSORS);
                break;
            }
        }

        // Clicked outside the three choice slots.
        if (data.getChooseRps() == null) return;

        PlayerData other = data.getChoosePlayer();
        if (other == null || other.getMoney() == -1
                || core.getPlayerDataManager().getBalance(player) < other.getMoney()) {
            // The wager was taken or withdrawn, or the player can no longer cover it.
            data.setChooseRps(null);
            data.setChoosePlayer(null);
            player.closeInventory();
            return;
        }
        // A null winner is handled as a draw below; the winner is compared by identity with the
        // owner's data.
        PlayerData winner = core.getWageManager().getWinner(other, data);
        HashMap<String, String> map = Maps.newHashMap();

        other.setWageRps(null);

        data.setChooseRps(null);

        // The stake is read before money is reset to -1. The announced pot is double the stake: a
        // stake of 100 shows as 200.
        double worth = other.getMoney();

        map.put("%money%", NumberFormat.getNumberInstance(Locale.US).format(worth * 2D));

        // Setting -1 before any payment closes the wager, so another challenger's click fails the
        // check above and the save task drops it from the file.
        other.setMoney(-1);

        data.setChoosePlayer(null);

        // Closing fires InventoryCloseListener, which clears this player's remaining GUI state.
        player.closeInventory();

        core.getPlayerDataManager().update();

        Set<Player> recipients = core.getPlayerDataManager().getPlayerData().values().stream()
        .filter(playerData -> playerData.isSendMessage() && playerData.getPlayer().isOnline())
        .map(playerData -> playerData.getPlayer().getPlayer())
        .collect(Collectors.toSet());

        // Draw: the owner is credited the stake (100 for a stake of 100) and the challenger is
        // charged nothing.
        if (winner == null) {
            core.getVault().getEconomy().depositPlayer(other.getPlayer(), worth);
            map.put("%player_one%", player.getName());
            map.put("%player_two%", other.getName());
            recipients.forEach(recipient -> MessagesX.NO_WINNER.msg(recipient, map, false));
            return;
        } else {
            // Owner wins: with a stake of 100 the owner is credited 200 and the challenger charged
            // 100. Challenger wins: the challenger is credited 100 and the owner nothing further.
            if (winner == other) {
                other.addWin();
                data.addLose();
                core.getVault().getEconomy().depositPlayer(other.getPlayer(), worth * 2D);
                core.getVault().getEconomy().withdrawPlayer(data.getPlayer(), worth);
                map.put("%winner%", winner.getName());
                map.put("%loser%", data.getName());
            } else {
                data.addWin();
                other.addLose();
                core.getVault().getEconomy().depositPlayer(data.getPlayer(), worth);
                map.put("%winner%", data.getName());
                map.put("%loser%", other.getName());
            }
        }

        recipients.forEach(recipient -> MessagesX.WINNER.msg(recipient, map, false));
    }
}
