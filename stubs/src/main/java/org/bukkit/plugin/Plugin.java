// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {
    boolean isEnabled();
}
