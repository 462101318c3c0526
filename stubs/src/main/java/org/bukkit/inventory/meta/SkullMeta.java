// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: a head's meta; its owner is the tag SkullOwner.Name.
package org.bukkit.inventory.meta;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

public class SkullMeta extends ItemMeta {

    public SkullMeta(NBTTagCompound tag) {
        super(tag);
    }

    public boolean setOwner(String owner) {
        NBTTagCompound skullOwner = new NBTTagCompound();
        skullOwner.setString("Name", owner);
        tag.set("SkullOwner", skullOwner);
        return true;
    }
}
