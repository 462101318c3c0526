// Stand-in for net.minecraft.server v1_8_R3 of a Minecraft 1.8.8 server: a container's slots.
package net.minecraft.server.v1_8_R3;

public interface IInventory {
    ItemStack getItem(int slot);
}
