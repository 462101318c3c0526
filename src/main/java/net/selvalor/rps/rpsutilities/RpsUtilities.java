/*
 * Handles the rock-paper-scissors command actions for a sender: opening the open-wager and
 * leaderboard inventories, creating, cancelling and rigging wagers, toggling notifications,
 * showing stats and reloading configuration. Each action reads or changes a PlayerData held by the
 * plugin's player data manager and reports back through MessagesX constants, whose text is filled
 * from a placeholder map. Money moves through the Vault economy: creating a wager withdraws the
 * stake and cancelling deposits it back. A stake of -1 means the player has no open wager. Methods
 * that change wagers finish by calling the data manager's update.
 */
package net.selvalor.rps.rpsutilities;

import com.google.common.collect.Maps;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import net.selvalor.rps.RPSPlugin;
import net.selvalor.rps.players.PlayerData;
import net.selvalor.rps.players.wages.InventoryEnum;
import net.selvalor.rps.players.wages.RPS;
import net.selvalor.rps.players.wages.WageManager;
import net.selvalor.rps.utilities.ItemBuilder;
import net.selvalor.rps.utilities.MessagesX;
import net.selvalor.rps.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class RpsUtilities {

    private final RPSPlugin core;

    public RpsUtilities(RPSPlugin core) {
        this.core = core;
    }


    /**
     * Lays out the wager heads returned by the wage manager from slot 0 onward in a 27-slot
     * inventory and puts the info book in slot 26. Console senders are ignored.
     */
    public void openRps(CommandSender cs) {
        if (!(cs instanceof Player)) {
            return;
        }

        Player player = (Player) cs;
        Set<ItemStack> heads = core.getWageManager().getWagers(player.isOp(), player);
        // The title's %amount% placeholder becomes the number of heads, so 3 open wagers put "3"
        // in the title.
        Inventory inv = Bukkit.createInventory(null, 27, Utils.colorize(core.getOptions().getFile()
                .getString("Inventory.name").replace("%amount%", String.valueOf(heads.size()))));
        // A Set has no index, so it is copied to an array to give each head its own slot in
        // iteration order.
        ItemStack[] stacks = heads.toArray(new ItemStack[0]);

        for (int i = 0; i < stacks.length; i++) {
            inv.setItem(i, stacks[i]);
            // Runs after each head is placed, with the slot that head now occupies.
            WageManager.ensureSkullTextures(inv, i);
        }

        FileConfiguration file = core.getOptions().getFile();
        ItemStack book = new ItemBuilder(Material.BOOK).setName(file.getString("Inventory.items.book.name"))
                .setLore(file.getStringList("Inventory.items.book.lore")).toItemStack();

        // createRps refuses a new wager once 26 are open, which matches the 26 slots before this
        // book.
        inv.setItem(26, book);
        player.openInventory(inv);

        // The inventory and its GUI kind are stored on the player's data only after it has been
        // opened.
        PlayerData data = core.getPlayerDataManager().getData(player);
        data.setInventory(inv);
        data.setInventoryEnum(InventoryEnum.RPS_GUI);
        player.updateInventory();
    }

    /**
     * Builds a 27-slot leaderboard of skulls for the "wins" or "losses" ranking, matched ignoring
     * case. Any other input sends the help text instead.
     */
    public void topStats(CommandSender cs, String input) {
        if (!(cs instanceof Player)) {
            return;
        }

        Player player = (Player) cs;
        boolean wins;

        if (input.equalsIgnoreCase("wins")) {
            wins = true;
        } else if (input.equalsIgnoreCase("losses")) {
            wins = false;
        } else {
            sendHelp(cs);
            return;
        }

        // The same flag picks both the ranking and the Top-Players config section that supplies
        // the title, the item name and the lore.
        List<PlayerData> datas = core.getWageManager().getTopPlayers(wins);
        FPlayer fviewer = FPlayers.getInstance().getByPlayer(player);
        FileConfiguration options = core.getOptions().getFile();
        Inventory inv = Bukkit.createInventory(null, 27, Utils.colorize(
                options.getString(wins ? "Top-Players.Wins.name" : "Top-Players.Losses.name")));

        for (int i = 0; i < datas.size(); i++) {
            PlayerData data = datas.get(i);
            // Data value 3 makes the skull a player head, so setOwner below can show the ranked
            // player's face.
            ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
            SkullMeta meta = (SkullMeta) item.getItemMeta();
            HashMap<String, String> map = Maps.newHashMap();
            // The ranked player's faction and its relation to the viewer fill %faction% and
            // %relation_color%.
            FPlayer fwager = FPlayers.getInstance().getByOfflinePlayer(data.getPlayer());

            // Rank is 1-based: the first list entry gets %rank% 1 and goes to slot 9.
            map.put("%rank%", String.valueOf(i + 1));
            map.put("%name%", data.getName());
            map.put("%faction%", fwager.getFaction().getTag());
            map.put("%relation_color%", fviewer.getRelationTo(fwager).getColor().toString());
            // A player with no games shows a ratio of 0 instead of whatever getRatio gives for
            // zero wins and zero losses, so 0 wins and 0 losses display "0".
            map.put("%ratio%", String.valueOf((data.getWins() == 0 && data.getLosses() == 0) ? 0 : data.getRatio()));
            map.put("%wins%", String.valueOf(data.getWins()));
            map.put("%losses%", String.valueOf(data.getLosses()));

            meta.setOwner(data.getName());
            meta.setDisplayName(Utils.placeHolder(Utils.colorize(options.getString(wins ? "Top-Players.Wins.items.name" : "Top-Players.Losses.items.name")), map, false));
            meta.setLore(Utils.placeHolder(Utils.colorize(options.getStringList(wins ? "Top-Players.Wins.items.lore"
                    : "Top-Players.Losses.items.lore")), map, false));
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

            item.setItemMeta(meta);
            // The offset of 9 starts the ranking on the middle row and leaves the top row for
            // filler.
            inv.setItem(i + 9, item);
        }

        // Data value 15 selects the black pane, and its name is only a colour code, so it shows no
        // visible text.
        ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        ItemMeta meta = item.getItemMeta();

        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        meta.setDisplayName(Utils.colorize("&c"));
        item.setItemMeta(meta);

        // Every slot still empty after the heads gets the same pane.
        for (int slot = 0; slot < 27; slot++) {
            if (inv.getItem(slot) == null) {
                inv.setItem(slot, item);
            }
        }

        player.openInventory(inv);
        PlayerData pdata = core.getPlayerDataManager().getData(player);
        pdata.setInventoryEnum(InventoryEnum.TOP_STATS_GUI);
        pdata.setInventory(inv);
    }

    /**
     * Flips the player's notification flag and tells them the new state.
     */
    public void toggleNot(CommandSender cs) {
        if (!(cs instanceof Player)) {
            return;
        }

        Player player = (Player) cs;
        PlayerData data = core.getPlayerDataManager().getData(player);

        if(data.isSendMessage()){
            data.setSendMessage(false);
            MessagesX.NOT_TOGGLE_OFF.msg(player);
            return;
        }
        data.setSendMessage(true);
        MessagesX.NOT_TOGGLE_ON.msg(player);
    }

    public void sendHelp(CommandSender cs) {
        MessagesX.HELP_FORMAT.msg(cs);
    }

    /**
     * Toggles the rig flag of any stored player, found by name ignoring case, for senders with
     * rps.rig, console included. An unknown name is echoed back as %name%, while the result
     * messages use the stored name as %user%.
     */
    public void rig(CommandSender cs, String name) {

        if(!cs.hasPermission("rps.rig")){
            MessagesX.NO_PERMISSION.msg(cs);
            return;
        }

        HashMap<String, String> map = Maps.newHashMap();
        Optional<PlayerData> opt = core.getPlayerDataManager().getDataIgnoreCase(name);

        if (!opt.isPresent()) {
            map.put("%name%", name);
            MessagesX.USER_NOT_FOUND.msg(cs, map, false);
            return;
        }

        PlayerData data = opt.get();
        map.put("%user%", data.getName());

        if(data.isRig()){
            data.setRig(false);
            MessagesX.RIGLESS.msg(cs, map, false);
            return;
        }

        data.setRig(true);
        MessagesX.RIG.msg(cs, map, false);
    }

    /**
     * Refunds the player's open stake and clears the wager. A stake of -1 means none is open, and
     * then only the failure message is sent.
     */
    public void cancel(CommandSender cs) {
        if (!(cs instanceof Player)) {
            return;
        }

        Player player = (Player) cs;
        PlayerData data = core.getPlayerDataManager().getPlayerData().get(player.getName());

        if (data.getMoney() == -1) {
            MessagesX.CANCEL_FAIL.msg(player);
            return;
        }

        // The deposit uses the stored amount before it is reset, so a 500 stake returns 500.
        core.getVault().getEconomy().depositPlayer(player, data.getMoney());
        data.setMoney(-1);
        core.getPlayerDataManager().update();
        MessagesX.CANCEL_SUCCESSFUL.msg(player);
    }

    /**
     * Opens a wager with a numeric stake and a choice of rock, paper or scissors. Checks run in
     * order: number format, existing wager, the 26-wager cap, the configured minimum and maximum,
     * and then balance. Each failed check stops with its own message, and money is withdrawn only
     * after all of them pass and the choice parses.
     */
    public void createRps(CommandSender cs, String inputMoney, String inputRps) {
        if (!(cs instanceof Player)) {
            return;
        }

        Player player = (Player) cs;

        if (!Utils.isLong(inputMoney)) {
            MessagesX.HELP_FORMAT.msg(player);
            return;
        }

        long money = Long.parseLong(inputMoney);
        PlayerData data = core.getPlayerDataManager().loadPlayer(player.getName(), player.getUniqueId());

        if (data.getMoney() != -1) {
            MessagesX.ALREADY_WAGED.msg(player);
            return;
        }

        // Counts every stored player with a stake other than -1. At 26 open wagers no more are
        // accepted, which is the number of slots before the book in openRps.
        if (core.getPlayerDataManager().getPlayerData().values().stream().filter(playerData -> playerData.getMoney() != -1).count() >= 26) {
            MessagesX.WAGE_FULL.msg(player);
            return;
        }

        long minimum = core.getOptions().getFile().getLong("Prices.minimum");
        long maximum = core.getOptions().getFile().getLong("Prices.maximum");

        // Both bounds are inclusive: with minimum 100 and maximum 10000, stakes of 100 and 10000
        // pass while 99 and 10001 fail.
        if (money < minimum) {
            MessagesX.AMOUNT_TOO_SMALL.msg(player);
            return;
        }

        if (money > maximum) {
            MessagesX.AMOUNT_TOO_BIG.msg(player);
            return;
        }

        if (core.getPlayerDataManager().getBalance(player) < money) {
            MessagesX.INSUFFICIENT_FUNDS.msg(player);
            return;
        }


        // The choice is accepted as the full word or its first letter in any case, so "Rock" and
        // "R" both become ROCK. An unknown choice returns before any money is taken.
        switch (inputRps.toLowerCase()) {
            case "r":
            case "rock":
                data.setWageRps(RPS.ROCK);
                break;

            case "p":
            case "paper":
                data.setWageRps(RPS.PAPER);
                break;

            case "scissors":
            case "s":
                data.setWageRps(RPS.SCISSORS);
                break;

            default:
                MessagesX.HELP_FORMAT.msg(player);
                return;
        }

        // The stake is stored before the withdrawal, and only the creation time is written to the
        // rps file here.
        data.setMoney(money);
        core.getVault().getEconomy().withdrawPlayer(player, money);
        core.getRps().getFile().set("Bets." + player.getName() + ".time", System.currentTimeMillis());
        core.getRps().saveFile();
        HashMap<String, String> map = Maps.newHashMap();
        // US number format groups thousands with commas, so 10000 is shown as 10,000.
        map.put("%amount%", NumberFormat.getNumberInstance(Locale.US).format(money));

        MessagesX.WAGE_CREATE.msg(player, map, false);
        core.getPlayerDataManager().update();
    }

    /**
     * Shows win/loss stats for the sender when input is null, which works for players only, or
     * else for any stored player matched by name ignoring case.
     */
    public void sendStats(CommandSender cs, String input) {
        HashMap<String, String> map = Maps.newHashMap();
        PlayerData data;

        if (input == null) {
            if(!(cs instanceof Player)){
                return;
            }
            data = core.getPlayerDataManager().getPlayerData().get(cs.getName());
        } else {
            Optional<PlayerData> opt = core.getPlayerDataManager().getDataIgnoreCase(input);

            if (!opt.isPresent()) {
                map.put("%name%", input);
                MessagesX.USER_NOT_FOUND.msg(cs, map, false);
                return;
            }

            data = opt.get();
        }

        map.put("%player%", data.getName());
        map.put("%ratio%", String.valueOf(data.getRatio()));
        map.put("%wins%", String.valueOf(data.getWins()));
        map.put("%losses%", String.valueOf(data.getLosses()));
        MessagesX.STATS.msg(cs, map, false);
    }

    /**
     * Reloads the options, rps, player base and message files for senders with rps.reload, then
     * rebuilds player and wager data. repairPaths runs right after the messages reload, so the
     * RELOADED reply sent next already uses the new text and any missing paths are written back
     * with defaults.
     */
    public void reloadFiles(CommandSender cs) {

        if (!cs.hasPermission("rps.reload")) {
            MessagesX.NO_PERMISSION.msg(cs);
            return;
        }

        core.getOptions().reloadFile();
        core.getRps().reloadFile();
        core.getPlayerBase().reloadFile();
        core.getMessages().reloadFile();
        MessagesX.repairPaths(core.getMessages());
        MessagesX.RELOADED.msg(cs);


        core.getPlayerDataManager().loadFrom();
        // Rebuilds open wagers from the Bets section, if the file has one, after player data is
        // reloaded, so stakes and choices reflect the reloaded file.
        if (core.getRps().getFile().isConfigurationSection("Bets")) core.getRps().getFile().getConfigurationSection("Bets").getKeys(false).forEach(name -> {
            // A wager made since the last save has no rps value in the file yet; its player's data
            // already holds it.
            if (!core.getRps().getFile().isSet("Bets." + name + ".rps")) return;
            // valueOf matches the constant name exactly, case included, and any other stored text
            // throws IllegalArgumentException.
            RPS rps = RPS.valueOf(core.getRps().getFile().getString("Bets." + name + ".rps"));
            // getLong gives 0 when the money path is missing.
            long money = core.getRps().getFile().getLong("Bets." + name + ".money");
            PlayerData data = core.getPlayerDataManager().getData(name);
            data.setMoney(money);
            data.setWageRps(rps);
        });

        core.getPlayerDataManager().update();
    }


}
