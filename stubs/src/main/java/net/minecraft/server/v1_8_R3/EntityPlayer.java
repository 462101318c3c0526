// Stand-in for net.minecraft.server v1_8_R3 of a Minecraft 1.8.8 server: the player entity behind a CraftPlayer.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
    public Container activeContainer = new Container();

    /** Sends one slot of the container to the client; there is no client here. */
    public void a(Container container, int slot, ItemStack item) {
    }
}
