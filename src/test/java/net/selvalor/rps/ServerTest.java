package net.selvalor.rps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;
import net.selvalor.rps.players.PlayerData;
import net.selvalor.rps.utilities.MessagesX;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in on the stand-in server, loaded from target/classes by its plugin.yml, with its data
 * folder in a temporary folder, and drives it with the server's console actions.
 */
abstract class ServerTest {
    private static final Map<MessagesX, String[]> DEFAULTS = new EnumMap<>(MessagesX.class);

    static {
        for (MessagesX message : MessagesX.values()) {
            DEFAULTS.put(message, message.getMessages().clone());
        }
    }

    @TempDir
    File folder;
    final MemoryEconomy economy = new MemoryEconomy();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    CraftServer server;
    RPSPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        start(true);
    }

    void start(boolean withEconomy) throws Exception {
        server = new CraftServer(new PrintStream(out, true, "UTF-8"));
        if (withEconomy) {
            server.getServicesManager().register(Economy.class, economy);
        }
        plugin = (RPSPlugin) server.load(new File("target/classes"), folder);
    }

    /** Messages are kept in the enum, so an edit made by one test is undone for the next. */
    @AfterEach
    void stop() {
        server.stop();
        DEFAULTS.forEach((message, lines) -> message.setMessages(lines.clone()));
    }

    /** Carries out console actions and returns what they print. */
    String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    double balance(String name) {
        return economy.getBalance(Bukkit.getOfflinePlayer(name));
    }

    PlayerData data(String name) {
        return plugin.getPlayerDataManager().getData(name);
    }

    File file(String name) {
        return new File(folder, "RPS/" + name);
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }

    void edit(String name, String from, String to) throws IOException {
        String text = read(name);
        if (!text.contains(from)) {
            throw new IllegalStateException(name + " has no " + from);
        }
        Files.write(file(name).toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }
}
