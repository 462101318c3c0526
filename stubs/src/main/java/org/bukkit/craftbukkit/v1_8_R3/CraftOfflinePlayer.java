// Stand-in for CraftBukkit v1_8_R3 of a Minecraft 1.8.8 server: a player known by name or UUID, online or not.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class CraftOfflinePlayer implements OfflinePlayer {
    private final UUID id;
    private final String name;

    public CraftOfflinePlayer(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public String getName() {
        return isOnline() ? getPlayer().getName() : name;
    }

    @Override
    public boolean isOnline() {
        return getPlayer() != null;
    }

    @Override
    public Player getPlayer() {
        return Bukkit.getOnlinePlayers().stream().filter(player -> player.getUniqueId().equals(id)).findAny().orElse(null);
    }
}
