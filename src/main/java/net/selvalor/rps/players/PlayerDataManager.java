/*
 * Keeps every loaded PlayerData in one map keyed by exact, case-sensitive player name, and moves
 * win and loss counts between that map and the player base file. loadPlayer is where entries are
 * created, and it returns the existing entry for a known name, so joins, lookups and file loads
 * never add a second object for the same name. loadFrom fills the map from the file and loadTo
 * writes it back with one save. update reopens menus for online players so they reflect current
 * wagers.
 */
package net.selvalor.rps.players;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.logging.Level;

import net.selvalor.rps.RPSPlugin;
import net.selvalor.rps.players.wages.InventoryEnum;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerDataManager implements Listener {

    /**
     * getPlayerData hands out this live map itself, which WageManager streams for rankings and
     * wager lists.
     */
    private final Map<String, PlayerData> map = Maps.newHashMap();
    private final RPSPlugin core;

    public Map<String, PlayerData> getPlayerData() {
        return map;
    }

    public PlayerDataManager(RPSPlugin core) {
        this.core = core;
    }

    public PlayerData getData(Player target) {
        return getData(target.getName());
    }

    /**
     * An unknown name is loaded on demand with the UUID Bukkit reports for it. A
     * NullPointerException during that load is logged as a warning and rethrown as a
     * RuntimeException. Callers therefore get a PlayerData or an exception, never null.
     */
    public PlayerData getData(String name) {
        if (!map.containsKey(name)) {
            try {
                return loadPlayer(name, Bukkit.getOfflinePlayer(name).getUniqueId());
            } catch (NullPointerException ignored) {
                core.getLogger().log(Level.WARNING, "Player: " + name + " was unable to be loaded into memory");
                throw new RuntimeException("The player: " + name + " is not registered in memory.");
            }
        }

        return map.get(name);
    }

    public PlayerData loadPlayer(String name, UUID uuid) {
        if (isRegistered(name)) {
            return map.get(name);
        }

        PlayerData data = new PlayerData(core, name, uuid);
        map.put(name, data);
        return data;
    }

    public void purge(String name) {
        map.remove(name);
    }

    /**
     * Scans every entry; if several names differ only in case, findAny may return any of them. The
     * result is empty when none matches.
     */
    public Optional<PlayerData> getDataIgnoreCase(String key) {
        return map.entrySet().stream().filter(entry -> entry.getKey().equalsIgnoreCase(key)).findAny().map(Map.Entry::getValue);
    }

    /**
     * A null name reports false.
     */
    public boolean isRegistered(String name) {
        return name != null && map.containsKey(name);
    }

    public double getBalance(OfflinePlayer player) {
        return core.getVault().getEconomy().getBalance(player);
    }

    public void update() {
        Bukkit.getOnlinePlayers().forEach(this::update);
    }

    /**
     * NONE and TOP_STATS_GUI need no refresh, and RPS_GUI is always reopened through openRps.
     * RPS_CHOOSE_GUI is reopened only when no player is chosen or the chosen player's money is
     * back at -1.
     */
    public void update(Player target) {
        PlayerData data = getData(target);
        InventoryEnum invEnum = data.getInventoryEnum();
        if (invEnum == InventoryEnum.NONE || invEnum == InventoryEnum.TOP_STATS_GUI) {
            return;
        }

        if (invEnum == InventoryEnum.RPS_GUI) {
            core.getRpsUtilities().openRps(target);
            return;
        }

        if (data.getChoosePlayer() == null || data.getChoosePlayer().getMoney() == -1L) {
            core.getRpsUtilities().openRps(target);
        }
    }

    /**
     * Writes wins, losses and UUID for each map entry, then saves once. loadFrom needs the UUID
     * written here, or it drops the entry.
     */
    public void loadTo() {
        FileConfiguration playerBase = core.getPlayerBase().getFile();
        map.forEach((key, data) -> {
            playerBase.set("Players." + key + ".wins", data.getWins());
            playerBase.set("Players." + key + ".losses", data.getLosses());
            playerBase.set("Players." + key + ".uuid", data.getPlayer().getUniqueId().toString());
        });

        core.getPlayerBase().saveFile();
    }

    /**
     * Names without a uuid are deleted from the file and skipped, with one save for each deletion.
     * Other names are registered through loadPlayer, then their counts are set from the file,
     * overwriting the counts of a player already in the map. A uuid string that UUID.fromString
     * cannot parse throws IllegalArgumentException and ends the loop.
     */
    public void loadFrom() {
        FileConfiguration playerBase = core.getPlayerBase().getFile();
        // A file without the Players section (e.g. emptied by hand) holds no players.
        if (!playerBase.isConfigurationSection("Players")) return;
        core.getPlayerBase().getFile().getConfigurationSection("Players").getKeys(false).forEach(name -> {
            if (!playerBase.isSet("Players." + name + ".uuid")) {
                playerBase.set("Players." + name, null);
                core.getPlayerBase().saveFile();
                return;
            }

            UUID uuid = UUID.fromString(playerBase.getString("Players." + name + ".uuid"));

            PlayerData data = loadPlayer(name, uuid);
            int wins = playerBase.getInt("Players." + name + ".wins");
            int losses = playerBase.getInt("Players." + name + ".losses");

            data.setWins(wins);
            data.setLosses(losses);
        });
    }

    @EventHandler
    private void onJoin(PlayerJoinEvent e) {
        // Registers the joining player under their current name and UUID; a name already in the
        // map keeps its existing object.
        loadPlayer(e.getPlayer().getName(), e.getPlayer().getUniqueId());
    }

}
