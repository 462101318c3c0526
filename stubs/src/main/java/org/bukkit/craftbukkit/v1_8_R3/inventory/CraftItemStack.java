// Stand-in for CraftBukkit v1_8_R3 of a Minecraft 1.8.8 server: copies between the Bukkit item and the v1_8_R3 item.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * asNMSCopy copies even AIR, where CraftBukkit gives null.
 */
public final class CraftItemStack {

    private CraftItemStack() {
    }

    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
        ItemStack copy = new ItemStack(item.getType(), item.getAmount(), item.getDurability());
        copy.setTag(item.getItemMeta().tag);
        return copy;
    }

    public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack item) {
        org.bukkit.inventory.ItemStack copy = new org.bukkit.inventory.ItemStack(item.getItem(), item.count, (short) item.getData());
        copy.setItemMeta(new ItemMeta(item.getTag() == null ? new NBTTagCompound() : item.getTag()));
        return copy;
    }
}
