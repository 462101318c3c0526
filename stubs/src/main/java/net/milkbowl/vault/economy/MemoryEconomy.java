// Stand-in for an economy plug-in behind Vault: each player's balance, kept in memory while the server runs.
package net.milkbowl.vault.economy;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
    private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0D);
    }

    @Override
    public boolean withdrawPlayer(OfflinePlayer player, double amount) {
        if (getBalance(player) < amount) {
            return false;
        }
        balances.put(player.getUniqueId(), getBalance(player) - amount);
        return true;
    }

    /**
     * Takes any amount, negative too, and returns true; Vault's own interface returns an
     * EconomyResponse here.
     */
    @Override
    public boolean depositPlayer(OfflinePlayer player, double amount) {
        balances.put(player.getUniqueId(), getBalance(player) + amount);
        return true;
    }
}
