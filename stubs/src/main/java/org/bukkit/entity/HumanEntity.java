// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: a player as an entity that uses menus.
package org.bukkit.entity;

public interface HumanEntity {
    String getName();
}
