package net.selvalor.rps.utilities;

import net.milkbowl.vault.economy.Economy;
import net.selvalor.rps.RPSPlugin;

import org.bukkit.Bukkit;

/**
 * Finds the economy that Vault registers with the server's services.
 */
public class VaultAPI {

    private final RPSPlugin core;
    private Economy economy;

    public VaultAPI(RPSPlugin core) {
        this.core = core;
    }

    /**
     * False when no economy is registered.
     */
    public boolean setupEconomy() {
        economy = Bukkit.getServicesManager().load(Economy.class);
        if (economy == null) {
            core.getLogger().severe("No economy is registered through Vault: disabling.");
        }
        return economy != null;
    }

    public Economy getEconomy() {
        return economy;
    }
}
