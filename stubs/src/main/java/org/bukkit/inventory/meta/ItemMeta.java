// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: an item's name, lore and flags, read and written in
// its NBT tag (display.Name, display.Lore, HideFlags), so that tags of other plug-ins stay with it.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    public final NBTTagCompound tag;

    public ItemMeta(NBTTagCompound tag) {
        this.tag = tag;
    }

    private NBTTagCompound display() {
        if (!(tag.get("display") instanceof NBTTagCompound)) {
            tag.set("display", new NBTTagCompound());
        }
        return (NBTTagCompound) tag.get("display");
    }

    public String getDisplayName() {
        return display().getString("Name");
    }

    public void setDisplayName(String name) {
        display().setString("Name", name);
    }

    @SuppressWarnings("unchecked")
    public List<String> getLore() {
        Object lore = display().get("Lore");
        return lore instanceof List ? new ArrayList<>((List<String>) lore) : new ArrayList<>();
    }

    public void setLore(List<String> lore) {
        display().set("Lore", new ArrayList<>(lore));
    }

    public void addItemFlags(ItemFlag... flags) {
        int hidden = tag.get("HideFlags") instanceof Integer ? (Integer) tag.get("HideFlags") : 0;
        for (ItemFlag flag : flags) {
            hidden |= 1 << flag.ordinal();
        }
        tag.set("HideFlags", hidden);
    }
}
