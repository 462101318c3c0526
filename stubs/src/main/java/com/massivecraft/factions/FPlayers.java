// Stand-in for the Factions plug-in: every player's faction membership, kept in memory.
package com.massivecraft.factions;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class FPlayers {
    private static final FPlayers INSTANCE = new FPlayers();

    private final Map<UUID, FPlayer> players = new ConcurrentHashMap<>();

    public static FPlayers getInstance() {
        return INSTANCE;
    }

    public FPlayer getByPlayer(Player player) {
        return getByOfflinePlayer(player);
    }

    public FPlayer getByOfflinePlayer(OfflinePlayer player) {
        return players.computeIfAbsent(player.getUniqueId(), id -> new FPlayer());
    }
}
