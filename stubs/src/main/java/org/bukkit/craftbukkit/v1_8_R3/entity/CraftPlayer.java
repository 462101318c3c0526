// Stand-in for CraftBukkit v1_8_R3 of a Minecraft 1.8.8 server: a player who joined the stand-in server; what the
// player is sent and the menus that open are printed.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * hasPermission gives the op flag for every node, unlike Bukkit, where permission defaults and
 * attachments also count; updateInventory does nothing.
 */
public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final UUID id;
    private final EntityPlayer handle = new EntityPlayer();
    private boolean op;
    private Inventory openInventory;

    /** The UUID is the one an offline-mode server gives the name. */
    public CraftPlayer(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.id = offlineId(name);
    }

    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        server.print(name, message);
    }

    /** The menu that is open, or null. */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    @Override
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        inventory.getViewers().add(this);
        server.print(name, "menu: " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                server.print(name, "  " + slot + " " + item.getType() + " " + meta.getDisplayName() + " " + meta.getLore());
            }
        }
    }

    @Override
    public void closeInventory() {
        if (openInventory != null) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
            openInventory.getViewers().remove(this);
            openInventory = null;
        }
    }

    @Override
    public void updateInventory() {
    }
}
