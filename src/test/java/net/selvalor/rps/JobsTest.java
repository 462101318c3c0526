/*
 * Drives the plug-in end to end: each test scripts console actions through ServerTest (joins,
 * money, commands, menu clicks) and then checks the printed text, balances, player data and files.
 * Some tests stop the server and start it again to check what is saved, restored or disabled.
 */
package net.selvalor.rps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.selvalor.rps.players.wages.RPS;
import net.selvalor.rps.utilities.MessagesX;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

/**
 * One test a job of the plug-in, driven as players and the console drive the server.
 */
class JobsTest extends ServerTest {

    @Test
    void startWritesTheFilesAndRegistersRpsAndWithoutAnEconomyDisables() throws Exception {
        // The start in the setup writes these files, plus a messages.yml entry for every MessagesX
        // path.
        assertTrue(file("options.yml").isFile() && file("rps.yml").isFile() && file("playerbase.yml").isFile());
        YamlConfiguration messages = YamlConfiguration.loadConfiguration(file("messages.yml"));
        for (MessagesX message : MessagesX.values()) {
            assertTrue(messages.contains(message.getPath()), message.getPath());
        }
        // An unknown single argument answers with the help list.
        assertTrue(run("join alice", "alice /rps nonsense").contains("[alice] (!) RPS Commands:"));

        // Without a registered economy the restarted plug-in disables itself, so /rps becomes an
        // unknown command.
        server.stop();
        start(false);
        assertFalse(plugin.isEnabled());
        assertEquals("[bob] Unknown command.\n", run("join bob", "bob /rps"));
    }

    @Test
    void createTakesTheStake() {
        // The stake leaves the balance at once (1000 - 100 = 900), and the data holds it together
        // with the throw.
        String out = run("join alice", "money alice 1000", "alice /rps 100 rock");

        assertEquals("[alice] Created a wager with an amount of $100 \n", out);
        assertEquals(900, balance("alice"));
        assertEquals(100, data("alice").getMoney());
        assertEquals(RPS.ROCK, data("alice").getWageRps());
    }

    @Test
    void browseListsTheWagersNewestFirstAfterTheyAreSaved() throws Exception {
        // alice and bob share the faction Red, while carol has none and is in the Wilderness; bob
        // is an operator whose 50 covers carol's 20 but not alice's 100.
        run("join alice", "join carol", "join bob", "op bob", "money alice 100", "money carol 100", "money bob 50",
                "faction alice Red", "faction bob Red", "carol /rps 20 paper");
        // The pause makes alice's wager the newer one, so it is listed first.
        Thread.sleep(20);
        run("alice /rps 100 rock");
        // The timer saves the open wagers every second, from 5 seconds after the start.
        for (int i = 0; i < 100 && !read("rps.yml").contains("ROCK"); i++) {
            Thread.sleep(100);
        }
        assertTrue(read("rps.yml").contains("ROCK"));

        String operator = run("bob /rps");
        // bob, as an operator, sees both throws.
        assertTrue(operator.contains("[bob] menu: RPS Wagers (2)\n"
                + "[bob]   0 SKULL_ITEM Red alice [Wager: $100, Throw: ROCK, Ratio: 0.0 (0W 0L), You cannot afford to enter this wager.]\n"
                + "[bob]   1 SKULL_ITEM Wilderness carol [Wager: $20, Throw: PAPER, Ratio: 0.0 (0W 0L), You can afford to enter this wager.]\n"
                + "[bob]   26 BOOK Rock, Paper, Scissors"), operator);
        CraftPlayer bob = (CraftPlayer) Bukkit.getPlayer("bob");
        // The tag is green because alice and bob are members of one faction.
        assertTrue(bob.getOpenInventory().getItem(0).getItemMeta().getDisplayName().startsWith("\u00a7aRed"));

        String player = run("carol /rps");
        // A player who is not an operator sees only their own throw; carol's 80 left after her
        // stake cannot cover 100.
        assertTrue(player.contains("[carol]   0 SKULL_ITEM Red alice [Wager: $100, Ratio: 0.0 (0W 0L), You cannot afford to enter this wager.]\n"
                + "[carol]   1 SKULL_ITEM Wilderness carol [Wager: $20, Throw: PAPER, Ratio: 0.0 (0W 0L), You cannot enter your own wager.]\n"), player);
    }

    @Test
    void acceptingAndWinningPaysTheChooser() {
        run("join alice", "join bob", "money alice 100", "money bob 100", "alice /rps 100 rock");

        // Slot 0 opens the choice menu, where slots 2, 4 and 6 are rock, paper and scissors in
        // these tests; paper beats alice's rock.
        String out = run("bob /rps", "click bob 0", "click bob 4");

        assertTrue(out.contains("[bob] menu: Rock, Paper or Scissors...\n[bob]   2 COBBLESTONE Rock"), out);
        // Clicks in these menus are cancelled, so no item can be taken out.
        assertTrue(out.contains("[bob] click 0: cancelled\n"));
        // The game is worth both stakes, 100 + 100.
        assertTrue(out.contains("[alice] bob has won against alice in an /rps game worth $200.\n"), out);
        assertTrue(out.contains("[bob] bob has won against alice in an /rps game worth $200.\n"), out);
        assertTrue(out.endsWith("[bob] click 4: cancelled\n"), out);
        // bob paid 100 on accepting and got 200 back (100 - 100 + 200); alice's money of -1 marks
        // that she has no open wager.
        assertEquals(0, balance("alice"));
        assertEquals(200, balance("bob"));
        assertEquals(1, data("bob").getWins());
        assertEquals(1, data("alice").getLosses());
        assertEquals(-1, data("alice").getMoney());
        // The menu closes once the game is played.
        assertNull(((CraftPlayer) Bukkit.getPlayer("bob")).getOpenInventory());
    }

    @Test
    void cancelRefundsTheStake() {
        run("join alice", "money alice 100");
        assertEquals("[alice] You do not have a wage to cancel!\n", run("alice /rps cancel"));

        // A throw may be given by its first letter.
        run("alice /rps 40 s");
        assertEquals("[alice] You have removed your wage.\n", run("alice /rps cancel"));
        assertEquals(100, balance("alice"));
        assertEquals(-1, data("alice").getMoney());
    }

    @Test
    void statsShowRatioWinsAndLosses() {
        run("join alice", "join bob");
        data("alice").setWins(3);
        data("alice").setLosses(2);

        // The ratio is 3 / 2 = 1.5.
        assertEquals("[alice] \n[alice] alice's RPS Stats\n[alice] - Ratio: 1.5\n[alice] - Wins: 3\n[alice] - Losses: 2\n[alice] \n",
                run("alice /rps stats"));
        // Names are matched regardless of case.
        assertTrue(run("bob /rps stats ALICE").contains("[bob] alice's RPS Stats\n"));
        assertEquals("[bob] No user found with the name: nobody\n", run("bob /rps stats nobody"));
    }

    @Test
    void topOpensTheReadOnlyMenuOfTheBest() {
        run("join dave", "join erin");
        data("dave").setLosses(1);
        data("erin").setLosses(4);

        String out = run("dave /rps top losses", "click dave 9");

        assertTrue(out.startsWith("[dave] menu: Top RPS Losses\n[dave]   0 STAINED_GLASS_PANE  []\n"), out);
        // Players are ordered by losses, most first. Heads start at slot 9 after a row of panes,
        // and each ratio is minus the losses because there are no wins.
        assertTrue(out.contains("[dave]   9 SKULL_ITEM #1 Wilderness erin [Losses: 4, Wins: 0, Ratio: -4.0]\n"
                + "[dave]   10 SKULL_ITEM #2 Wilderness dave [Losses: 1, Wins: 0, Ratio: -1.0]\n"
                + "[dave]   11 STAINED_GLASS_PANE  []\n"), out);
        assertTrue(out.endsWith("[dave] click 9: cancelled\n"));
        // An unknown category gives the help list.
        assertTrue(run("dave /rps top draws").contains("RPS Commands:"));
    }

    @Test
    void toggleStopsAndRestartsTheAnnouncements() {
        run("join alice", "join bob", "join carol", "money alice 10", "money carol 10");
        assertEquals("[bob] You will no longer receive notification upon an rps match.\n", run("bob /rps toggle"));

        // Rock against rock (slot 2) is a draw, and bob, toggled off, gets no announcement.
        String out = run("alice /rps 10 r", "carol /rps", "click carol 0", "click carol 2");
        assertTrue(out.contains("[carol] carol went tie with alice"), out);
        assertFalse(out.contains("[bob]"), out);

        assertEquals("[bob] You will now receive notification upon an rps match.\n", run("bob /rps toggle"));
        // The draw refunded both stakes of 10, so the same round can be played again.
        assertTrue(run("alice /rps 10 r", "carol /rps", "click carol 0", "click carol 2").contains("[bob] carol went tie with alice"));
    }

    @Test
    void rigMakesThePlayerWinAndNeedsThePermission() {
        run("join alice", "join bob", "money alice 10", "money bob 10");
        // Being made an operator gives bob the permission.
        assertEquals("[bob] You are not allowed to use this command.\n", run("bob /rps rig alice"));
        run("op bob");
        assertEquals("[bob] No user found with the name: nobody\n", run("bob /rps rig nobody"));
        assertEquals("[bob] User alice is now rigged!\n", run("bob /rps rig ALICE"));

        // bob's paper (slot 4) would beat rock, but the rigged alice wins.
        String out = run("alice /rps 10 rock", "bob /rps", "click bob 0", "click bob 4");

        assertTrue(out.contains("[bob] alice has won against bob"), out);
        // Rigging the same player again undoes it.
        assertEquals("[bob] User alice is no longer rigged!\n", run("bob /rps rig alice"));
    }

    @Test
    void reloadTakesEditedFilesIntoUse() throws Exception {
        run("join alice", "money alice 100");
        // alice lacks the permission; the console used below has it.
        assertEquals("[alice] You are not allowed to use this command.\n", run("alice /rps reload"));
        edit("messages.yml", "'&a&l(!) &7Plugin has been reloaded!'", "'&aDone'");
        edit("options.yml", "maximum: 10000", "maximum: 50");
        // Entries that have not been saved with their UUID yet are dropped on reload.
        edit("playerbase.yml", "wins: 0", "wins: 7\n    uuid: " + Bukkit.getPlayer("alice").getUniqueId());

        assertEquals("[console] Done\n", run("console /rps reload"));
        // 60 exceeds the reloaded maximum of 50.
        assertTrue(run("alice /rps 60 r").contains("must be smaller than 10.000"));
        assertEquals(7, data("alice").getWins());

        // Files emptied by hand start and reload, and a wager that is not saved yet stays open.
        server.stop();
        Files.write(file("playerbase.yml").toPath(), new byte[0]);
        Files.write(file("rps.yml").toPath(), new byte[0]);
        start(true);
        assertEquals("[console] Done\n", run("console /rps reload"));
        // bob's wager is not saved yet because the timed save begins 5 seconds after the start,
        // and the reload keeps it.
        run("join bob", "money bob 10", "bob /rps 10 r");
        assertEquals("[console] Done\n", run("console /rps reload"));
        assertEquals(10, data("bob").getMoney());
    }

    @Test
    void anyOtherSubcommandSendsHelp() {
        run("join alice");
        // One or two unknown words give the help list, while three arguments print nothing.
        String help = run("alice /rps what");

        assertTrue(help.startsWith("[alice] \n[alice] (!) RPS Commands:\n[alice]  \ufffd /rps\n"), help);
        assertEquals(help, run("alice /rps what ever"));
        assertEquals("", run("alice /rps a b c"));
    }

    @Test
    void stopSavesAndTheNextStartRestores() throws Exception {
        run("join alice", "join bob", "money alice 100", "money bob 100", "alice /rps 30 scissors", "bob /rps");
        data("bob").addWin();
        CraftPlayer bob = (CraftPlayer) Bukkit.getPlayer("bob");

        server.stop();
        // Stopping closes bob's menu and saves alice's wager under Bets.
        assertNull(bob.getOpenInventory());
        YamlConfiguration bets = YamlConfiguration.loadConfiguration(file("rps.yml"));
        assertEquals(30, bets.getInt("Bets.alice.money"));
        assertEquals("SCISSORS", bets.getString("Bets.alice.rps"));

        // Balances survive the restart because the same MemoryEconomy is registered again.
        start(true);
        assertEquals(30, data("alice").getMoney());
        assertEquals(RPS.SCISSORS, data("alice").getWageRps());
        assertEquals(1, data("bob").getWins());
        // bob's rock beats scissors, so his balance is 100 - 30 + 60 = 130.
        assertTrue(run("join bob", "bob /rps", "click bob 0", "click bob 2").contains("[bob] bob has won against alice"));
        assertEquals(130, balance("bob"));
    }
}
