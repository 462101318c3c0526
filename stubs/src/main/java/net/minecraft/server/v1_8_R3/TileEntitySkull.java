// Stand-in for net.minecraft.server v1_8_R3 of a Minecraft 1.8.8 server: a head's skin lookup. There is no session
// server here, so the callback gets the profile as it is, at once.
package net.minecraft.server.v1_8_R3;

import com.google.common.base.Predicate;
import com.mojang.authlib.GameProfile;

public class TileEntitySkull {

    public static void b(GameProfile profile, Predicate<GameProfile> callback) {
        callback.apply(profile);
    }
}
