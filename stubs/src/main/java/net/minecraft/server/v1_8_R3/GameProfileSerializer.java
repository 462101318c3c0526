// Stand-in for net.minecraft.server v1_8_R3 of a Minecraft 1.8.8 server: a game profile as NBT (Id and Name).
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public final class GameProfileSerializer {

    private GameProfileSerializer() {
    }

    public static GameProfile deserialize(NBTTagCompound tag) {
        String id = tag.getString("Id");
        return new GameProfile(id.isEmpty() ? null : UUID.fromString(id), tag.getString("Name"));
    }

    public static NBTTagCompound serialize(NBTTagCompound tag, GameProfile profile) {
        tag.setString("Name", profile.getName());
        if (profile.getId() != null) {
            tag.setString("Id", profile.getId().toString());
        }
        return tag;
    }
}
