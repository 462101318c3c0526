// Stand-in for net.minecraft.server v1_8_R3 of a Minecraft 1.8.8 server: an item with its NBT tag.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Material;

public class ItemStack {
    public int count;
    private final Material item;
    private final int damage;
    private NBTTagCompound tag;

    public ItemStack(Material item, int count, int damage) {
        this.item = item;
        this.count = count;
        this.damage = damage;
    }

    public Material getItem() {
        return item;
    }

    public int getData() {
        return damage;
    }

    /** Null when the item has no tag. */
    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
