/*
 * Holds one player's in-memory game state. This covers persisted win and loss counts, plus the
 * transient parts of an ongoing rock-paper-scissors wager: the hand wagered, the hand chosen when
 * accepting, the stake, the chosen opponent and the open menu. The constructor seeds missing win
 * and loss entries in the player base file with zero, then reads both counts back. Later changes
 * stay in memory until PlayerDataManager.loadTo writes them out.
 */
package net.selvalor.rps.players;

import java.util.UUID;

import net.selvalor.rps.RPSPlugin;
import net.selvalor.rps.players.wages.InventoryEnum;
import net.selvalor.rps.players.wages.RPS;
import net.selvalor.rps.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.Inventory;

public class PlayerData {

    private int wins;
    private int losses;
    private final String name;
    private Inventory inventory;
    /**
     * Set on the player who places a wager; getWinner reads it from the owner and reads chooseRps
     * from the accepter. A null hand gives no winner unless a side is rigged.
     */
    private RPS wageRps = null;
    private RPS chooseRps = null;
    /**
     * -1 marks no open wager. getWagers lists only players whose money differs from -1, and update
     * reopens the choose menu once the chosen opponent's money is back at -1.
     */
    private long money = -1L;

    private PlayerData choosePlayer = null;

    /**
     * The menu PlayerDataManager.update should refresh; NONE and TOP_STATS_GUI are left as they
     * are.
     */
    private InventoryEnum inventoryEnum = InventoryEnum.NONE;
    private boolean sendMessage = true;

    private final UUID uuid;

    // a rigged player always wins, unless both players are rigged
    private boolean rig = false;

    private OfflinePlayer offPlayer;

    public PlayerData(RPSPlugin core, String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
        FileConfiguration file = core.getPlayerBase().getFile();
        boolean change = false;


        // Missing entries are written as 0, and the file is saved only if at least one was added,
        // so known players cause no write.
        if (!file.isSet("Players." + name + ".wins")) {
            file.set("Players." + name + ".wins", 0);
            change = true;
        }

        if (!file.isSet("Players." + name + ".losses")) {
            file.set("Players." + name + ".losses", 0);
            change = true;
        }

        if (change) {
            core.getPlayerBase().saveFile();
        }


        setWins(file.getInt("Players." + name + ".wins"));
        setLosses(file.getInt("Players." + name + ".losses"));

    }

    public int getLosses() {
        return losses;
    }

    public int getWins() {
        return wins;
    }

    /**
     * Returns a signed ratio of the larger count to the smaller: positive when wins lead, negative
     * when losses lead, 0 when equal. A zero smaller count returns the larger count itself instead
     * of dividing. Examples: 5 wins and 2 losses give 2.5; 3 and 0 give 3; 2 and 6 give -3.0; 4
     * and 4 give 0. Quotients go through Utils.round with 2.
     */
    public double getRatio() {



        if (wins > losses) {
            return losses == 0 ? wins : Utils.round((double) wins / losses, 2);
        }

        if (wins < losses) {
            return -(wins == 0 ? losses : Utils.round((double) losses / wins, 2));
        }

        return 0;
    }

    public void setWins(int wins) {
        this.wins = wins;
    }

    public void setLosses(int losses) {
        this.losses = losses;
    }

    public void addWin() {
        setWins(wins + 1);
    }

    public void addLose() {
        setLosses(losses + 1);
    }

    public String getName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public OfflinePlayer getPlayer() {
        // The first call asks Bukkit for the OfflinePlayer by uuid and caches it in offPlayer;
        // later calls return the cached object.
        return offPlayer == null ? offPlayer = Bukkit.getOfflinePlayer(uuid) : offPlayer;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public boolean isRig() {
        return rig;
    }

    public void setRig(boolean rig) {
        this.rig = rig;
    }

    public RPS getChooseRps() {
        return chooseRps;
    }

    public void setChooseRps(RPS chooseRps) {
        this.chooseRps = chooseRps;
    }

    public RPS getWageRps() {
        return wageRps;
    }

    public void setWageRps(RPS wageRps) {
        this.wageRps = wageRps;
    }

    public PlayerData getChoosePlayer() {
        return choosePlayer;
    }

    public void setChoosePlayer(PlayerData choosePlayer) {
        // A player cannot target themselves: passing this object throws
        // UnsupportedOperationException, while null is accepted.
        if (choosePlayer == this) {
            throw new UnsupportedOperationException();
        }

        this.choosePlayer = choosePlayer;
    }

    public boolean isSendMessage() {
        return sendMessage;
    }

    public void setSendMessage(boolean sendMessage) {
        this.sendMessage = sendMessage;
    }

    public InventoryEnum getInventoryEnum() {
        return inventoryEnum;
    }

    public void setInventoryEnum(InventoryEnum inventoryEnum) {
        this.inventoryEnum = inventoryEnum;
    }
}
