// Stand-in for CraftBukkit v1_8_R3 of a Minecraft 1.8.8 server: a menu whose slots hold v1_8_R3 items.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.IInventory;
import net.minecraft.server.v1_8_R3.ItemStack;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;

/**
 * getItem gives a copy, so editing it leaves the slot unchanged, unlike CraftBukkit, whose item
 * mirrors the slot.
 */
public class CraftInventory implements Inventory {
    private final ItemStack[] items;
    private final String title;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public CraftInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public IInventory getInventory() {
        return slot -> items[slot];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public org.bukkit.inventory.ItemStack getItem(int slot) {
        return items[slot] == null ? null : CraftItemStack.asBukkitCopy(items[slot]);
    }

    @Override
    public void setItem(int slot, org.bukkit.inventory.ItemStack item) {
        items[slot] = item == null ? null : CraftItemStack.asNMSCopy(item);
    }

    @Override
    public List<HumanEntity> getViewers() {
        return viewers;
    }
}
