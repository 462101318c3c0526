// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: what an item's tooltip hides.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ATTRIBUTES
}
