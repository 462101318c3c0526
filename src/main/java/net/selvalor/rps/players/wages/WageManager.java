/*
 * Settles rock-paper-scissors wagers and builds the items shown in the menus. getWinner decides a
 * match between a wager's owner and its accepter, and rigging takes precedence over the hands.
 * getWagers turns each player with an open stake into a player head, newest bet first. It fills
 * the options file's name and lore templates with stats, faction, affordability and, for operators
 * or the owner, the wagered hand. getTopPlayers ranks loaded players by wins or losses.
 * ensureSkullTextures passes a slot's head profile that lacks textures to TileEntitySkull.b and
 * pushes the rewritten item to viewers.
 */
package net.selvalor.rps.players.wages;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.mojang.authlib.GameProfile;

import java.text.NumberFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.selvalor.rps.RPSPlugin;
import net.selvalor.rps.players.PlayerData;
import net.selvalor.rps.utilities.MessagesX;
import net.selvalor.rps.utilities.NBTEditor;
import net.selvalor.rps.utilities.Utils;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.GameProfileSerializer;
import net.minecraft.server.v1_8_R3.IInventory;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.TileEntitySkull;

import org.apache.commons.lang3.StringUtils;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.SkullMeta;

public class WageManager {

    private final RPSPlugin core;

    public WageManager(RPSPlugin core) {
        this.core = core;
    }

    /**
     * data is the wager's owner and supplies wageRps; accept is the accepter and supplies
     * chooseRps. null means no winner: both sides rigged, a missing hand, or equal hands. Rigging
     * is checked before the hands, so a rigged side wins even without a hand. Example: wager
     * SCISSORS against ROCK returns accept; against PAPER it returns data.
     */
    public PlayerData getWinner(PlayerData data, PlayerData accept) {


        RPS wager = data.getWageRps();
        RPS accepter = accept.getChooseRps();

        if (data.isRig() && accept.isRig()) {
            return null;
        }

        if (data.isRig()) {
            return data;
        }

        if (accept.isRig()) {
            return accept;
        }

        if (wager == null || accepter == null) {
            return null;
        }

        if (accepter == wager) {
            return null;
        }

        // Equal hands were ruled out above, so each case tests one hand. For PAPER, anything but
        // ROCK must be SCISSORS, which makes accept the winner.
        switch (wager) {
            case PAPER:
                return accepter == RPS.ROCK ? data : accept;
            case ROCK:
                return accepter == RPS.PAPER ? accept : data;
            case SCISSORS:
                return accepter == RPS.ROCK ? accept : data;
        }

        return null;
    }


    /**
     * Sorts all loaded players in descending order by wins, or by losses when wins is false, and
     * keeps the first nine in that order. Ties follow the order in which the map's entries stream.
     */
    public List<PlayerData> getTopPlayers(boolean wins) {
        Map<String, PlayerData> playerDataMap = core.getPlayerDataManager().getPlayerData();

        Map<String, PlayerData> sorted = wins ? sortByWins(playerDataMap) : sortByLosses(playerDataMap);

        return sorted.entrySet().stream().limit(9L).map(Map.Entry::getValue).collect(Collectors.toCollection(LinkedList::new));
    }

    /**
     * The inventory must be a CraftInventory, and the slot must hold an item whose tag has a
     * SkullOwner compound; without SkullOwner it throws IllegalArgumentException. A profile that
     * already has textures is left untouched.
     */
    public static void ensureSkullTextures(final Inventory inv, final int slot) {
        IInventory iinv = ((CraftInventory) inv).getInventory();
        ItemStack item = iinv.getItem(slot);
        NBTTagCompound tag = item.getTag();

        NBTTagCompound skullOwner = (NBTTagCompound) tag.get("SkullOwner");

        if (skullOwner == null) {
            throw new IllegalArgumentException("No SkullOwner NBT tag");
        }
        GameProfile profile = GameProfileSerializer.deserialize(skullOwner);

        if (!profile.getProperties().containsKey("textures")) {
            // The callback serializes the profile it receives into a new SkullOwner compound on
            // the same tag. It then sends the item to the inventory's viewers through updateSlot,
            // and it returns false.
            TileEntitySkull.b(profile, input -> {
                NBTTagCompound owner = new NBTTagCompound();
                GameProfileSerializer.serialize(owner, input);
                tag.set("SkullOwner", owner);
                updateSlot(inv, slot, item);
                return false;
            });
        }
    }

    /**
     * Sends the item into each viewer's open container so the change shows without reopening.
     * Every viewer is cast to CraftPlayer.
     */
    private static void updateSlot(final Inventory inventory, final int slot, final ItemStack item) {
        for (final HumanEntity viewer : inventory.getViewers()) {
            final EntityPlayer ep = ((CraftPlayer) viewer).getHandle();
            ep.a(ep.activeContainer, slot, item);
        }
    }

    /**
     * Returns at most 26 heads for players with an open stake, newest bet first; the linked set
     * keeps that order. An operator, or a viewer who owns the wager, gets the operator name and
     * lore templates and a %rps% value showing the hand. Other viewers get the normal templates,
     * and %rps% is never added to their map.
     */
    public Set<org.bukkit.inventory.ItemStack> getWagers(boolean operator, Player viewer)   {
        Set<org.bukkit.inventory.ItemStack> skulls = Sets.newLinkedHashSet();
        FileConfiguration options = core.getOptions().getFile();

        FPlayer fviewer = FPlayers.getInstance().getByPlayer(viewer);


        Stream<Map.Entry<String, PlayerData>> playerDataStream = core.getPlayerDataManager().getPlayerData().entrySet().stream()
                .filter(data -> data.getValue().getMoney() != -1L);

        // Bet times come from the rps file, read per player by getBetTime.
        sortByBetTime(playerDataStream.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)))
                .limit(26L)
                .forEachOrdered( wager ->   {

                    org.bukkit.inventory.ItemStack item = NBTEditor.setItemTag(new org.bukkit.inventory.ItemStack(Material.SKULL_ITEM, 1, (short) 3), wager.getKey(), "wager");

                    SkullMeta meta = (SkullMeta) item.getItemMeta();

                    HashMap<String, String> map = Maps.newHashMap();

                    if (operator || viewer.getName().equals(wager.getKey())) {
                        map.put("%rps%", StringUtils.capitalize(wager.getValue().getWageRps().name()));
                    }
                    FPlayer fwager = FPlayers.getInstance().getByOfflinePlayer(wager.getValue().getPlayer());
                    // The viewer's own balance, compared with each stake below.
                    double balance =  core.getVault().getEconomy().getBalance(viewer);


                    // The viewer's own wager shows SELF_WAGER. Otherwise a balance of at least the
                    // stake shows AFFORDABLE: a balance of 500.0 against a stake of 500 is
                    // affordable, and 499.99 is not.
                    map.put("%enterable%", Utils.colorize(wager.getKey().equals(viewer.getName()) ? MessagesX.SELF_WAGER.getMessages()[0] : (balance >= wager.getValue().getMoney() ? MessagesX.AFFORDABLE.getMessages()[0] : MessagesX.UNAFFORDABLE.getMessages()[0])));
                    map.put("%name%", wager.getKey());
                    map.put("%faction%", fwager.getFaction().getTag());
                    map.put("%relation_color%", fviewer.getRelationTo(fwager).getColor().toString());
                    // US grouping, so a stake of 1500000 shows as 1,500,000.
                    map.put("%money%", NumberFormat.getNumberInstance(Locale.US).format(wager.getValue().getMoney()));
                    // A player with no games shows 0.0.
                    map.put("%ratio%", String.valueOf(wager.getValue().getWins() == 0 && wager.getValue().getLosses() == 0 ? 0.0 : wager.getValue().getRatio()));
                    map.put("%wins%", String.valueOf(wager.getValue().getWins()));
                    map.put("%losses%", String.valueOf(wager.getValue().getLosses()));

                    meta.setOwner(wager.getKey());
                    meta.setDisplayName(Utils.placeHolder(Utils.colorize(options.getString(operator || viewer.getName().equals(wager.getKey()) ? "Heads.operator.name" : "Heads.normal.name")),map,false));
                    meta.setLore(Utils.placeHolder(Utils.colorize(options.getStringList(operator || viewer.getName().equals(wager.getKey()) ? "Heads.operator.lore" : "Heads.normal.lore")),map,false));
                    meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                    item.setItemMeta(meta);

                    skulls.add(item);
                });

        return skulls;
    }

    /**
     * Sorts by bet time in descending order, so the latest bet comes first. A player without a
     * Bets.<name>.time entry reads 0 and sorts after any later time.
     */
    public Stream<Map.Entry<String, PlayerData>> sortByBetTime(Map<String, PlayerData> input) {
        return input.entrySet().stream()
                .sorted(Map.Entry.<String, PlayerData>comparingByValue(Comparator.comparingLong(this::getBetTime).reversed()));
    }

    /**
     * Collecting into a LinkedHashMap keeps the sorted order, which a plain HashMap would lose.
     * The merge function never fires, because the source keys are already unique.
     */
    public Map<String, PlayerData> sortByWins(Map<String, PlayerData> input) {
        return input.entrySet().stream()
                .sorted(Map.Entry.<String, PlayerData>comparingByValue(Comparator.comparingLong(this::getWinsValue).reversed()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,( e1,  e2) -> e1, LinkedHashMap::new));
    }

    /**
     * Widens the count to long for Comparator.comparingLong.
     */
    private long getWinsValue(PlayerData playerData) {
        return playerData.getWins();
    }


    private long getLossesValue(PlayerData playerData) {
        return playerData.getLosses();
    }


    /**
     * Same as sortByWins, but ranked on losses.
     */
    public Map<String, PlayerData> sortByLosses(Map<String, PlayerData> input) {
        return input.entrySet().stream()
                .sorted(Map.Entry.<String, PlayerData>comparingByValue(Comparator.comparingLong(this::getLossesValue).reversed()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue,( e1,  e2) -> e1, LinkedHashMap::new));
    }

    /*
     * Helping method for sortByBetTime: the time the player's bet was placed
     */
    private long getBetTime(PlayerData playerData) {
        return core.getRps().getFile().getLong("Bets." + playerData.getName() + ".time");
    }
}
