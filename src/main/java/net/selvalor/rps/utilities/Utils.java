package net.selvalor.rps.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Text helpers: colour codes written with '&', placeholders and sending messages.
 */
public final class Utils {

    private Utils() {
    }

    public static boolean isList(FileConfiguration file, String path) {
        return file.isList(path);
    }

    /**
     * Every key of the map is replaced by its value before the text is coloured and sent; the map
     * may be null.
     */
    public static void msg(CommandSender target, String message, Map<String, String> map, boolean ignoreCase) {
        target.sendMessage(colorize(map == null ? message : placeHolder(message, map, ignoreCase)));
    }

    /**
     * Each element is sent as its own line.
     */
    public static void msg(CommandSender target, String[] messages, Map<String, String> map, boolean ignoreCase) {
        for (String message : messages) {
            msg(target, message, map, ignoreCase);
        }
    }

    public static void msg(CommandSender target, String message) {
        msg(target, message, null, false);
    }

    public static void msg(CommandSender target, String[] messages) {
        msg(target, messages, null, false);
    }

    /**
     * Rounds half up to the given number of decimal places, so 2/3 gives 0.67.
     */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> colorize(List<String> texts) {
        return texts.stream().map(Utils::colorize).collect(Collectors.toList());
    }

    public static String placeHolder(String text, Map<String, String> map, boolean ignoreCase) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            text = ignoreCase ? StringUtils.replaceIgnoreCase(text, entry.getKey(), entry.getValue())
                    : StringUtils.replace(text, entry.getKey(), entry.getValue());
        }
        return text;
    }

    public static List<String> placeHolder(List<String> texts, Map<String, String> map, boolean ignoreCase) {
        return texts.stream().map(text -> placeHolder(text, map, ignoreCase)).collect(Collectors.toList());
    }

    public static boolean isLong(String text) {
        try {
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
