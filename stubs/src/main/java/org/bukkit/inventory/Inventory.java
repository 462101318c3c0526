// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: a menu of slots.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.entity.HumanEntity;

public interface Inventory {
    int getSize();

    String getTitle();

    /** Null for an empty slot. */
    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack item);

    List<HumanEntity> getViewers();
}
