/*
 * Checks the rules the jobs rest on. The winner and ratio methods are called directly; the checks
 * on a new wager, the repair of messages.yml, the payouts and who may accept a wager are driven
 * through commands.
 */
package net.selvalor.rps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.selvalor.rps.players.PlayerData;
import net.selvalor.rps.players.wages.RPS;
import net.selvalor.rps.players.wages.WageManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

/**
 * The rules that the jobs rest on: who wins, the ratio, the checks on a new wager, the messages file and
 * the payouts.
 */
class RulesTest extends ServerTest {

    @Test
    void paperBeatsRockRockBeatsScissorsScissorsBeatsPaperAndRigWins() {
        WageManager wages = plugin.getWageManager();
        PlayerData owner = data("alice");
        PlayerData chooser = data("bob");
        StringBuilder results = new StringBuilder();
        // Every pair of the three throws is played, the owner's throw first; a null winner is
        // written as a draw.
        for (RPS wager : RPS.values()) {
            for (RPS choice : RPS.values()) {
                owner.setWageRps(wager);
                chooser.setChooseRps(choice);
                PlayerData winner = wages.getWinner(owner, chooser);
                results.append(wager).append('-').append(choice).append(':').append(winner == null ? "draw" : winner.getName()).append(' ');
            }
        }
        assertEquals("ROCK-ROCK:draw ROCK-PAPER:bob ROCK-SCISSORS:alice PAPER-ROCK:alice PAPER-PAPER:draw "
                + "PAPER-SCISSORS:bob SCISSORS-ROCK:bob SCISSORS-PAPER:alice SCISSORS-SCISSORS:draw ", results.toString());

        owner.setWageRps(RPS.ROCK);
        chooser.setChooseRps(RPS.PAPER);
        // A rigged owner wins with a losing throw. When both are rigged it is a draw, and a rigged
        // chooser wins with scissors against rock.
        owner.setRig(true);
        assertSame(owner, wages.getWinner(owner, chooser));
        chooser.setRig(true);
        assertNull(wages.getWinner(owner, chooser));
        owner.setRig(false);
        chooser.setChooseRps(RPS.SCISSORS);
        assertSame(chooser, wages.getWinner(owner, chooser));
    }

    @Test
    void ratioDividesTheLargerCountByTheSmallerSigned() {
        PlayerData data = data("alice");
        int[][] counts = {{6, 4}, {5, 3}, {4, 6}, {3, 0}, {0, 2}, {2, 2}, {0, 0}};
        // The larger count is divided by the smaller and made negative when losses are larger,
        // then rounded to two places: 5 / 3 gives 1.67 and 4 / 6 gives -1.5. A zero count yields
        // the other count (3 or -2), and equal counts give 0.
        double[] ratios = {1.5, 1.67, -1.5, 3, -2, 0, 0};
        for (int i = 0; i < counts.length; i++) {
            data.setWins(counts[i][0]);
            data.setLosses(counts[i][1]);
            assertEquals(ratios[i], data.getRatio(), counts[i][0] + "/" + counts[i][1]);
        }
    }

    @Test
    void aBadWagerIsStoppedByTheFirstCheckItFailsAndCostsNothing() {
        run("join alice", "money alice 50");
        // The cases follow the check order: not a number, below the minimum, above the maximum,
        // above the balance of 50, then a bad throw. That last case passes the money check, so the
        // throw is checked after the money.
        String[][] cases = {
            {"alice /rps ten x", "RPS Commands:"},
            {"alice /rps 0 x", "must be greater than 1"},
            {"alice /rps 20000 x", "must be smaller than 10.000"},
            {"alice /rps 60 x", "You do not have enough money!"},
            {"alice /rps 50 x", "RPS Commands:"},
        };
        for (String[] bad : cases) {
            assertTrue(run(bad[0]).contains(bad[1]), bad[0]);
            assertEquals(50, balance("alice"), bad[0]);
            assertEquals(-1, data("alice").getMoney(), bad[0]);
        }

        run("alice /rps 10 p");
        // An open wager is reported before any check on the amount.
        assertEquals("[alice] You already have a wage set.\n", run("alice /rps 0 x"));
        // With alice's wager and these 25, 26 wagers are open, which reaches the capacity before
        // bob's input is checked.
        for (int i = 0; i < 25; i++) {
            data("p" + i).setMoney(1);
            data("p" + i).setWageRps(RPS.ROCK);
        }
        assertEquals("[bob] You may not wage as the max capacity is reached!\n", run("join bob", "bob /rps 0 x"));
        // Only the 10 of alice's own wager was taken.
        assertEquals(40, balance("alice"));
    }

    @Test
    void messagesFileOverridesTheDefaultsAndGetsTheMissingOnesBack() throws Exception {
        server.stop();
        YamlConfiguration edited = YamlConfiguration.loadConfiguration(file("messages.yml"));
        edited.set("Messages.No-Permission", "&cNope.");
        // The removed key comes back with its default, while the edited text and the list are
        // kept.
        edited.set("Messages.Rig", null);
        edited.set("Messages.Help", Arrays.asList("help one", "help two"));
        edited.save(file("messages.yml"));

        start(true);
        assertEquals("[alice] Nope.\n", run("join alice", "alice /rps reload"));
        // The help list from the file replaces the default, one line per entry.
        assertEquals("[alice] help one\n[alice] help two\n", run("alice /rps ?"));
        YamlConfiguration repaired = YamlConfiguration.loadConfiguration(file("messages.yml"));
        assertEquals("&aUser &e%user% &ais now rigged!", repaired.getString("Messages.Rig"));
        assertTrue(repaired.isList("Messages.Help"));
    }

    @Test
    void theOwnerWinsTwiceTheStakeAndADrawRefundsIt() {
        run("join alice", "join bob", "money alice 100", "money bob 100");

        // bob's scissors (slot 6) lose to rock, so alice gets both stakes: 100 - 100 + 200 = 200.
        run("alice /rps 100 rock", "bob /rps", "click bob 0", "click bob 6");
        assertEquals(200, balance("alice"));
        assertEquals(0, balance("bob"));
        assertEquals(1, data("alice").getWins());
        assertEquals(1, data("bob").getLosses());

        run("money bob 100");
        // A draw refunds each stake and counts as neither a win nor a loss.
        String out = run("alice /rps 100 rock", "bob /rps", "click bob 0", "click bob 2");
        assertTrue(out.contains("[alice] bob went tie with alice in an /rps game worth $200.\n"), out);
        assertEquals(200, balance("alice"));
        assertEquals(100, balance("bob"));
        assertEquals(1, data("alice").getWins() + data("alice").getLosses());
    }

    @Test
    void aWagerCannotBeTakenByItsOwnerOrBeyondOnesMoney() {
        run("join alice", "join bob", "money alice 100", "money bob 99", "alice /rps 100 rock");

        // Clicking one's own wager, or one above a balance of 99, is only cancelled.
        assertTrue(run("alice /rps", "click alice 0").endsWith("[alice] click 0: cancelled\n"));
        assertTrue(run("bob /rps", "click bob 0").endsWith("[bob] click 0: cancelled\n"));

        run("money bob 1", "click bob 0");
        // With 100, bob opens the choice menu; slot 9 holds no throw.
        assertEquals("[bob] click 9: cancelled\n", run("click bob 9"));
        // At 50, bob's pick of paper is refused: no money moves, the wager stays and the menu
        // closes.
        run("money bob -50");
        assertEquals("[bob] click 4: cancelled\n", run("click bob 4"));
        assertEquals(100, data("alice").getMoney());
        assertEquals(50, balance("bob"));
        assertNull(((CraftPlayer) Bukkit.getPlayer("bob")).getOpenInventory());
    }
}
