/*
 * Wraps one YAML file in the plugin's data folder. Construction creates the folder and the file if
 * needed, can copy the bundled resource of the same name over a new file, and then loads it.
 * getFile returns the in-memory configuration, saveFile writes it back and reloadFile replaces it
 * with a fresh load, so a configuration object fetched before a reload no longer reflects the
 * file.
 */
package net.selvalor.rps.utilities;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class CFG {

    private final JavaPlugin plugin;
    private final String filename;
    private FileConfiguration file;
    private File cfile;
    private final boolean saveResource;

    public CFG(JavaPlugin plugin, String name, boolean saveResource) {
        this.plugin = plugin;
        this.filename = name + ".yml";
        this.saveResource = saveResource;
        setup();
    }

    public void setup() {

        if (!plugin.getDataFolder().exists()) {
            plugin.getDataFolder().mkdir();
        }

        cfile = new File(plugin.getDataFolder(), filename);

        if (!cfile.exists()) {
            try {
                cfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The bundled resource replaces the file only when it did not exist before, so
            // existing edits are kept.
            if (saveResource) {
                plugin.saveResource(filename, true);
            }

        }
        reloadFile();
    }

    /**
     * I/O failures are printed, not thrown, so callers cannot tell whether the save worked.
     */
    public void saveFile() {
        try {
            getFile().save(cfile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void reloadFile() {
        file = YamlConfiguration.loadConfiguration(cfile);
    }

    public FileConfiguration getFile() {
        return file;
    }

}
