package net.selvalor.rps.utilities;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

/**
 * Custom string tags on an item, kept in the v1_8_R3 item's NBT so they survive item meta changes.
 */
public final class NBTEditor {

    private NBTEditor() {
    }

    /**
     * Returns a tagged copy; the item given is left as it is.
     */
    public static ItemStack setItemTag(ItemStack item, String value, String key) {
        net.minecraft.server.v1_8_R3.ItemStack nms = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = nms.getTag() == null ? new NBTTagCompound() : nms.getTag();
        tag.setString(key, value);
        nms.setTag(tag);
        return CraftItemStack.asBukkitCopy(nms);
    }

    /**
     * The stored value, or null when the item has no such tag.
     */
    public static Object getItemTag(ItemStack item, String key) {
        NBTTagCompound tag = CraftItemStack.asNMSCopy(item).getTag();
        return tag == null ? null : tag.get(key);
    }
}
