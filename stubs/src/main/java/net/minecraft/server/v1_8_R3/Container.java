// Stand-in for net.minecraft.server v1_8_R3 of a Minecraft 1.8.8 server: the menu that a player has open.
package net.minecraft.server.v1_8_R3;

public class Container {
}
