// Stand-in for Vault's economy service, which an economy plug-in provides.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
    double getBalance(OfflinePlayer player);

    /** False, and nothing taken, when the player has less than the amount. */
    boolean withdrawPlayer(OfflinePlayer player, double amount);

    boolean depositPlayer(OfflinePlayer player, double amount);
}
