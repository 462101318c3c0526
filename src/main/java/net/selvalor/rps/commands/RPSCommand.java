/*
 * Sends the rps command to RpsUtilities by argument count. With no words it calls openRps. With
 * one word it picks reload, cancel, stats, toggle, or help for anything else. With two words it
 * picks stats for a named player, rig or top. Every path returns true, so Bukkit never prints the
 * command's usage text.
 */
package net.selvalor.rps.commands;

import net.selvalor.rps.RPSPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class RPSCommand implements CommandExecutor {
    private final RPSPlugin core;

    public RPSCommand(RPSPlugin core) {
        this.core = core;
    }

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
        if (args.length == 0) {
            core.getRpsUtilities().openRps(cs);
            return true;
        }
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("reload")) {
                core.getRpsUtilities().reloadFiles(cs);
            } else if (args[0].equalsIgnoreCase("cancel")) {
                core.getRpsUtilities().cancel(cs);
            } else if (args[0].equalsIgnoreCase("stats")) {
                core.getRpsUtilities().sendStats(cs, null);
            } else if (args[0].equalsIgnoreCase("toggle")) {
                core.getRpsUtilities().toggleNot(cs);
            } else {
                core.getRpsUtilities().sendHelp(cs);
            }
            return true;
        }
        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("stats")) {
                core.getRpsUtilities().sendStats(cs, args[1]);
            } else if (args[0].equalsIgnoreCase("rig")) {
                core.getRpsUtilities().rig(cs, args[1]);
            } else if (args[0].equalsIgnoreCase("top")) {
                core.getRpsUtilities().topStats(cs, args[1]);
            } else core.getRpsUtilities().createRps(cs, args[0], args[1]);
            return true;
        }
        // Three or more arguments do nothing, not even the help text.
        return true;
    }
}
