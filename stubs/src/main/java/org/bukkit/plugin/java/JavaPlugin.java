// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: a plug-in's main class, and the loader that makes it
// from the plugin.yml in the plug-in's jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    /** The description of the plug-in being made, read by its constructor. */
    private static YamlConfiguration loading;
    private static File loadingFolder;

    private final Map<String, Command> commands = new HashMap<>();
    private final File dataFolder;
    private final Logger logger;
    private boolean enabled;

    protected JavaPlugin() {
        dataFolder = loadingFolder;
        logger = Logger.getLogger(loading.getString("name"));
        ConfigurationSection section = loading.getConfigurationSection("commands");
        if (section != null) {
            section.getKeys(false).forEach(name -> commands.put(name, new Command()));
        }
    }

    /**
     * Reads plugin.yml from the jar (or classes folder) and creates its main class, whose data folder is
     * pluginsFolder/name.
     */
    public static synchronized JavaPlugin load(File file, File pluginsFolder) throws ReflectiveOperationException, IOException {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        URL description = loader.findResource("plugin.yml");
        if (description == null) {
            throw new IOException("No plugin.yml in " + file);
        }
        try (InputStreamReader reader = new InputStreamReader(description.openStream(), StandardCharsets.UTF_8)) {
            loading = YamlConfiguration.loadConfiguration(reader);
        }
        loadingFolder = new File(pluginsFolder, loading.getString("name"));
        return (JavaPlugin) loader.loadClass(loading.getString("main")).getConstructor().newInstance();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /** Copies the file of that name out of the plug-in's jar into its data folder. */
    public void saveResource(String name, boolean replace) {
        File out = new File(dataFolder, name);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalArgumentException("The plug-in has no resource " + name);
            }
            if (replace || !out.exists()) {
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            logger.severe("Could not save " + name + ": " + e);
        }
    }
}
