// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: the services that plug-ins offer each other, such as
// Vault's Economy.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
    private final Map<Class<?>, Object> providers = new HashMap<>();

    public <T> void register(Class<T> service, T provider) {
        providers.put(service, provider);
    }

    /** The registered provider, or null when there is none. */
    public <T> T load(Class<T> service) {
        return service.cast(providers.get(service));
    }
}
