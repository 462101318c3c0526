/*
 * Defines every chat message as a constant that holds a configuration path and default lines, and
 * sends it to one sender or to all online players. repairPaths syncs the constants with the
 * messages file: where a path exists its text replaces the default, and otherwise the default is
 * written to the file, which is saved once if anything was added. Single-line messages are sent as
 * a string and multi-line ones as an array, with an optional placeholder map passed to Utils.
 */
package net.selvalor.rps.utilities;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public enum MessagesX {

    NO_PERMISSION("Messages.No-Permission", "&cYou are not allowed to use this command."),
    PLAYER_OFFLINE("Messages.Player-Offline", "&c&l(!) &4%player%&c is not locally online."),
    RELOADED("Messages.Reloaded","&a&l(!) &7Plugin has been reloaded!"),
    AFFORDABLE("Messages.Affordable", "&aYou can afford to enter this wager."),
    UNAFFORDABLE("Messages.Unaffordable", "&cYou cannot afford to enter this wager."),
    NO_WINNER("Messages.No-Win", "&6%player_one% &7went tie with &6%player_two% &7in an &e/rps &7game worth &n$%money%&7."),
    WINNER("Messages.Win","&a%winner% &7has won against &c%loser% &7in an &e/rps &7game worth &n$%money%&7."),
    SELF_WAGER("Messages.Self-Wager","&cYou cannot enter your own wager."),
    ALREADY_WAGED("Messages.Already-Wager", "&cYou already have a wage set."),
    WAGE_FULL("Messages.Wage-Full", "&cYou may not wage as the max capacity is reached!"),
    WAGE_CREATE("Messages.Wage-Create", "&7Created a wager with an amount of &e$%amount% &7"),
    AMOUNT_TOO_SMALL("Messages.Money-Too-Small", "&7The amount specified wasn't enough, the amount must be greater than 1."),
    AMOUNT_TOO_BIG("Messages.Money-Too-Big", "&7The amount specified wasn't enough, the amount must be smaller than 10.000."),
    USER_NOT_FOUND("MessagesX.User-Not-Found", "&cNo user found with the name: &e%name%"),
    CANCEL_FAIL("Messages.Cancel-Fail", "&cYou do not have a wage to cancel!"),
    RIG("Messages.Rig", "&aUser &e%user% &ais now rigged!"),
    RIGLESS("Messages.Rigless", "&cUser &e%user% &cis no longer rigged!"),
    INSUFFICIENT_FUNDS("Messages.Insufficient-Funds", "&cYou do not have enough money!"),
    CANCEL_SUCCESSFUL("Messages.Cancel-Successful", "&aYou have removed your wage."),
    NOT_TOGGLE_ON("Messages.Notification-On", "&aYou will now receive notification upon an rps match."),
    NOT_TOGGLE_OFF("Messages.Notification-Off", "&cYou will no longer receive notification upon an rps match."),
    STATS("MessagesX.Stats", "",
            "&e&l%player%'s RPS Stats",
            "&6- Ratio: %ratio%",
            "&6- Wins: %wins%",
            "&6- Losses: %losses%",
            ""),
    HELP_FORMAT("Messages.Help","",
            "&e&l(!) &eRPS Commands:",
            " &8\ufffd &f/rps",
            " &8\ufffd &f/rps &7reload",
            " &8\ufffd &f/rps &7cancel",
            " &8\ufffd &f/rps &7<money> <r/p/s>",
            " &8\ufffd &f/rps &7toggle",
            " &8\ufffd &f/rps &7top <wins:losses>",
            ""
    );

    /**
     * Not final, because repairPaths swaps in the configured text. That makes it runtime state
     * shared by every caller of the constant.
     */
    private String[] messages;
    private final String path;

    MessagesX(String path, String... messages){
        this.messages = messages;
        this.path = path;
    }

    /**
     * Blank first and last lines count, so STATS and HELP_FORMAT are multi-lined.
     */
    private boolean isMultiLined() {
        return messages.length > 1;
    }

    /**
     * Must run after the messages file is loaded or reloaded, because the constants keep their
     * previous text until it does.
     */
    public static void repairPaths(CFG cfg) {
        boolean changed = false;

        for (MessagesX enumMessage : MessagesX.values()) {
            if (cfg.getFile().contains(enumMessage.getPath())) {
                setPathToMessage(cfg, enumMessage);
                continue;
            }

            setMessageToPath(cfg, enumMessage);
            changed = true;

        }

        if (changed) {
            cfg.saveFile(); // Saves once after all missing paths are set
        }

    }

    private static void setMessageToPath(CFG cfg, MessagesX enumMessage) {

        if (enumMessage.isMultiLined()) {
            // Multi-line defaults are stored as a YAML list and single ones as a plain string,
            // which is the form setPathToMessage reads back.
            cfg.getFile().set(enumMessage.getPath(), enumMessage.getMessages());
        } else {
            cfg.getFile().set(enumMessage.getPath(), enumMessage.getMessages()[0]);
        }

    }

    private static void setPathToMessage(CFG cfg, MessagesX enumMessage) {

        // A list in the file replaces the whole array, so its length can differ from the
        // default's.
        if (Utils.isList(cfg.getFile(), enumMessage.getPath())) {
            enumMessage.setMessages(cfg.getFile().getStringList(enumMessage.getPath()).toArray(new String[0]));
        } else {
            enumMessage.setMessages(cfg.getFile().getString(enumMessage.getPath()));
        }

    }

    public String getPath() {
        return path;
    }

    public String[] getMessages() {
        return messages;
    }

    public void setMessages(String[] messages) {
        this.messages = messages;
    }

    /**
     * Replaces only the first element and keeps the array's length, so a multi-line constant stays
     * multi-lined.
     */
    public void setMessages(String message) {
        this.messages[0] = message;
    }

    public void msg(CommandSender target) {
        // Sends without placeholders: the map is null and ignoreCase is false.
        msg(target, null, false);
    }

    public void msg(CommandSender target, Map<String, String> map, boolean ignoreCase) {

        if(isMultiLined()) {
            Utils.msg(target, getMessages(), map, ignoreCase);
        } else {
            Utils.msg(target, getMessages()[0], map, ignoreCase);
        }

    }

    /**
     * Sends the raw text with no placeholder map to every online player.
     */
    public void msgAll() {

        if(isMultiLined()) {
            Bukkit.getOnlinePlayers().forEach(target -> Utils.msg(target, getMessages()));
        } else {
            Bukkit.getOnlinePlayers().forEach(target -> Utils.msg(target, getMessages()[0]));
        }

    }

    /**
     * Applies the same placeholder map for each online player.
     */
    public void msgAll(Map<String, String> map, boolean ignoreCase) {

        if (isMultiLined()) {
            Bukkit.getOnlinePlayers().forEach(target -> Utils.msg(target, getMessages(), map, ignoreCase));
        } else {
            Bukkit.getOnlinePlayers().forEach(target -> Utils.msg(target, getMessages()[0], map, ignoreCase));
        }

    }

}
