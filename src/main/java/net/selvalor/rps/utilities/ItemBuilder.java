/*
 * Builds a menu item in steps. Each setter translates its '&' codes as the text arrives and
 * returns the builder, so calls can be chained. Lore lines collect in a list and reach the item
 * only when toItemStack runs.
 */
package net.selvalor.rps.utilities;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds a menu item; the name and lore are written with '&' colour codes.
 */
public class ItemBuilder {

    private final ItemStack item;
    private final ItemMeta meta;
    private final List<String> lore = new ArrayList<>();

    public ItemBuilder(Material material) {
        this.item = new ItemStack(material);
        // The meta is edited here and written back to the item only in toItemStack.
        this.meta = item.getItemMeta();
    }

    public ItemBuilder setName(String name) {
        meta.setDisplayName(Utils.colorize(name));
        return this;
    }

    public ItemBuilder addLoreLine(String line) {
        lore.add(Utils.colorize(line));
        return this;
    }

    /**
     * Replaces the lore lines added so far.
     */
    public ItemBuilder setLore(List<String> lines) {
        // Lines from earlier addLoreLine calls are dropped, and later calls append after these.
        lore.clear();
        lore.addAll(Utils.colorize(lines));
        return this;
    }

    public ItemStack toItemStack() {
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
