// Stand-in for CraftBukkit v1_8_R3, the Minecraft 1.8.8 server: it loads one plug-in from the plugin.yml in its
// jar, keeps the players who join, and is driven from its console, one action a line (see README.md).
package org.bukkit.craftbukkit.v1_8_R3;

import com.massivecraft.factions.FPlayers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Reads console lines until stop or end of input and runs each on the scheduler's main thread; a
 * RuntimeException from a line is printed and the loop goes on, and at the end the plug-in is
 * disabled. join fires PlayerJoinEvent, and click fires an InventoryClickEvent and prints whether
 * a listener cancelled it. A line such as "alice /shop buy" or "console /shop" picks the loaded
 * plug-in's command by the lower-cased word after the slash and passes the remaining words as
 * arguments, else "Unknown command." is sent. Players are kept by exact name in join order, and no
 * action removes one.
 */
public class CraftServer {
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final PrintStream out;
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "console";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(String message) {
            print(getName(), message);
        }
    };
    private JavaPlugin plugin;

    public CraftServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Runs the plug-in jar that is named, with the in-memory economy behind Vault, in the folder plugins. */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar stubs-1.0-server.jar <plug-in jar>");
            System.exit(2);
        }
        CraftServer server = new CraftServer(System.out);
        server.getServicesManager().register(Economy.class, new MemoryEconomy());
        server.load(new File(args[0]), new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!server.handle(line)) {
                    break;
                }
            } catch (RuntimeException e) {
                server.print("console", "error: " + e);
            }
        }
        server.stop();
    }

    public JavaPlugin load(File file, File pluginsFolder) throws Exception {
        pluginsFolder.mkdirs();
        return scheduler.onMainThread(() -> {
            plugin = JavaPlugin.load(file, pluginsFolder);
            pluginManager.enablePlugin(plugin);
            return plugin;
        });
    }

    public void stop() {
        scheduler.onMainThread(() -> {
            if (plugin != null) {
                pluginManager.disablePlugin(plugin);
            }
            return null;
        });
    }

    /** Carries out one console action on the main thread, as a server does; false for stop. */
    public boolean handle(String line) {
        return scheduler.onMainThread(() -> act(line));
    }

    private boolean act(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "":
                break;
            case "stop":
                return false;
            case "join":
                if (players.containsKey(words[1])) {
                    throw new IllegalArgumentException(words[1] + " is online already");
                }
                players.put(words[1], new CraftPlayer(this, words[1]));
                pluginManager.callEvent(new PlayerJoinEvent(players.get(words[1])));
                break;
            case "op":
                player(words[1]).setOp(true);
                break;
            case "money":
                economy().depositPlayer(getOfflinePlayer(words[1]), Double.parseDouble(words[2]));
                break;
            case "balance":
                print("console", "balance of " + words[1] + ": " + economy().getBalance(getOfflinePlayer(words[1])));
                break;
            case "faction":
                FPlayers.getInstance().getByOfflinePlayer(getOfflinePlayer(words[1])).setFaction(words[2]);
                break;
            case "click":
                click(player(words[1]), Integer.parseInt(words[2]));
                break;
            case "close":
                player(words[1]).closeInventory();
                break;
            default:
                command(words[0].equals("console") ? console : player(words[0]), words);
        }
        return true;
    }

    /** A raw slot below the menu's size is in the menu; any other is in the player's own, empty, inventory. */
    private void click(CraftPlayer player, int rawSlot) {
        Inventory menu = player.getOpenInventory();
        if (menu == null) {
            throw new IllegalArgumentException(player.getName() + " has no menu open");
        }
        InventoryClickEvent event = new InventoryClickEvent(player, menu, rawSlot, rawSlot < menu.getSize() ? menu.getItem(rawSlot) : null);
        pluginManager.callEvent(event);
        print(player.getName(), "click " + rawSlot + (event.isCancelled() ? ": cancelled" : ": not cancelled"));
    }

    private void command(CommandSender sender, String[] words) {
        if (words.length < 2 || !words[1].startsWith("/")) {
            throw new IllegalArgumentException("unknown action: " + String.join(" ", words));
        }
        String label = words[1].substring(1).toLowerCase();
        Command command = plugin != null && plugin.isEnabled() ? plugin.getCommand(label) : null;
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
        }
    }

    private CraftPlayer player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return players.get(name);
    }

    private Economy economy() {
        return servicesManager.load(Economy.class);
    }

    /** A line that a player or the console sees, without colour codes. */
    public synchronized void print(String name, String text) {
        out.println("[" + name + "] " + ChatColor.stripColor(text));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /**
     * Only an exact, case-sensitive name matches here, unlike CraftBukkit, which also takes a
     * case-insensitive name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        return players.containsKey(name) ? players.get(name) : new CraftOfflinePlayer(CraftPlayer.offlineId(name), name);
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        CraftOfflinePlayer offline = new CraftOfflinePlayer(id, null);
        return offline.isOnline() ? offline.getPlayer() : offline;
    }
}
