// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: what owns a menu (the plug-in's menus have none).
package org.bukkit.inventory;

public interface InventoryHolder {
}
