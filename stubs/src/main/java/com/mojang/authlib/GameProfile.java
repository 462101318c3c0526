// Stand-in for Mojang's authlib: a player's profile, with the properties (such as the skin's textures) that a
// session server fills in; there is none here.
package com.mojang.authlib;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;
    private final Map<String, String> properties = new HashMap<>();

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
