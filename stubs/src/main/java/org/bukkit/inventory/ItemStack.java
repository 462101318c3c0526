// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: an item, whose meta is kept as its NBT tag.
package org.bukkit.inventory;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final short durability;
    private NBTTagCompound tag = new NBTTagCompound();

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short durability) {
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    /** A copy: changes take effect through setItemMeta. */
    public ItemMeta getItemMeta() {
        return type == Material.SKULL_ITEM ? new SkullMeta(tag.copy()) : new ItemMeta(tag.copy());
    }

    public boolean setItemMeta(ItemMeta meta) {
        tag = meta.tag.copy();
        return true;
    }
}
