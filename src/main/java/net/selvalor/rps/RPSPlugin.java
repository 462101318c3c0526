package net.selvalor.rps;

import java.io.IOException;

import net.selvalor.rps.commands.RPSCommand;
import net.selvalor.rps.listeners.ChooseEvents;
import net.selvalor.rps.listeners.InventoryCloseListener;
import net.selvalor.rps.listeners.RPSEvents;
import net.selvalor.rps.listeners.TopGuiListener;
import net.selvalor.rps.players.PlayerData;
import net.selvalor.rps.players.PlayerDataManager;
import net.selvalor.rps.players.wages.InventoryEnum;
import net.selvalor.rps.players.wages.RPS;
import net.selvalor.rps.players.wages.WageManager;
import net.selvalor.rps.rpsutilities.RpsUtilities;
import net.selvalor.rps.utilities.CFG;
import net.selvalor.rps.utilities.MessagesX;
import net.selvalor.rps.utilities.VaultAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class. It owns the managers and config files, restores open bets on enable, saves
 * them every second and saves them again on disable.
 */
public class RPSPlugin extends JavaPlugin {
    private final WageManager wageManager;
    private final PlayerDataManager playerDataManager;
    private final RpsUtilities rpsUtilities;

    private final CFG options, rps, playerBase, messages;

    private final VaultAPI vault;

    public RPSPlugin() {
        this.wageManager = new WageManager(this);
        this.playerDataManager = new PlayerDataManager(this);
        this.rpsUtilities = new RpsUtilities(this);
        this.options = new CFG(this, "options", true);
        this.rps = new CFG(this, "rps", true);
        this.playerBase = new CFG(this, "playerbase", true);
        this.messages = new CFG(this, "messages", false);
        this.vault = new VaultAPI(this);
    }

    /**
     * Enable order matters: Vault comes first, messages are repaired before use, and player data
     * is loaded before the bets are attached to it.
     */
    @Override
    public void onEnable() {
        // Check for Vault
        if (!vault.setupEconomy()) {
            // Without an economy no wager can be paid, so the plugin disables itself and returns
            // before registering anything.
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        // Register the command
        getCommand("rps").setExecutor(new RPSCommand(this));

        // First, load the messages
        MessagesX.repairPaths(messages);

        // Next, load all the player data.
        playerDataManager.loadFrom();

        // Each key of the Bets section in the rps file is a player name whose open wager is put back
        // onto that player's data; a file without the section (e.g. emptied by hand) holds none.
        if (rps.getFile().isConfigurationSection("Bets")) rps.getFile().getConfigurationSection("Bets").getKeys(false).forEach(name -> {
            // An entry without an rps value cannot be restored, so it is removed from the file and
            // skipped.
            if (!rps.getFile().isSet("Bets." + name + ".rps")) {
                rps.getFile().set("Bets." + name, null);
                rps.saveFile();
                return;
            }

            // The stored text must be an exact RPS constant name. Any other value throws and stops
            // the rest of enabling.
            RPS bet = RPS.valueOf(rps.getFile().getString("Bets." + name + ".rps"));
            long money = rps.getFile().getLong("Bets." + name + ".money");

            PlayerData data = playerDataManager.getData(name);
            data.setMoney(money);
            data.setWageRps(bet);
        });

        PluginManager pluginManager = Bukkit.getPluginManager();
        // Listeners
        pluginManager.registerEvents(playerDataManager, this);
        pluginManager.registerEvents(new RPSEvents(this), this);
        pluginManager.registerEvents(new TopGuiListener(this), this);
        pluginManager.registerEvents(new InventoryCloseListener(this), this);
        pluginManager.registerEvents(new ChooseEvents(this), this);

        // Starts after 100 ticks (5 s) and repeats every 20 ticks (1 s), on the main thread, so it
        // never runs while a command, click or join is changing the wagers or the files.
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            // Save the player stats and open bets every second.
            FileConfiguration fileBase = playerBase.getFile();
            playerDataManager.getPlayerData().forEach((name, data) -> {
                fileBase.set("Players." + name + ".wins", data.getWins());
                fileBase.set("Players." + name + ".losses", data.getLosses());
                fileBase.set("Players." + name + ".uuid", data.getPlayer().getUniqueId().toString());
            });
            playerBase.saveFile();

            // Every entry is rewritten on every run, and a withdrawn or settled wager disappears from
            // the file; an open one keeps the time createRps wrote, which orders the wager list. A
            // money value of -1 means there is no open wager.
            playerDataManager.getPlayerData().values().forEach(data -> {
                if (data.getMoney() != -1) {
                    rps.getFile().set("Bets." + data.getName() + ".money", data.getMoney());
                    rps.getFile().set("Bets." + data.getName() + ".rps", data.getWageRps().toString());
                } else {
                    rps.getFile().set("Bets." + data.getName(), null);
                }
            });
            rps.saveFile();
        }, 100, 20);
    }

    @Override
    public void onDisable() {
        // On shutdown, open plugin menus are closed and the open bets are written once more,
        // synchronously, so the last second is not lost.
        playerDataManager.loadTo();
        playerDataManager.getPlayerData().values().forEach(data ->
        {
            if (data.getInventoryEnum() != InventoryEnum.NONE) Bukkit.getPlayer(data.getName()).closeInventory();
            if (data.getMoney() != -1) {
                rps.getFile().set("Bets." + data.getName() + ".money", data.getMoney());
                rps.getFile().set("Bets." + data.getName() + ".rps", data.getWageRps().toString());
            } else {
                rps.getFile().set("Bets." + data.getName(), null);
            }
        });
        rps.saveFile();
        // The log writers are closed, so no log file stays open once the plugin stops.
        ChooseEvents.writers.values().forEach(writer -> {
            try {
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        ChooseEvents.writers.clear();
    }

    public CFG getOptions() {
        return options;
    }

    public CFG getRps() {
        return rps;
    }

    public CFG getMessages() {
        return messages;
    }

    public WageManager getWageManager() {
        return wageManager;
    }

    public PlayerDataManager getPlayerDataManager() {
        return playerDataManager;
    }

    public CFG getPlayerBase() {
        return playerBase;
    }

    public VaultAPI getVault() {
        return vault;
    }

    public RpsUtilities getRpsUtilities() {
        return rpsUtilities;
    }
}
