// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: the item types that the plug-in uses.
package org.bukkit;

public enum Material {
    AIR, COBBLESTONE, PAPER, SHEARS, BOOK, SKULL_ITEM, STAINED_GLASS_PANE
}
