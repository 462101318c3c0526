/*
 * Names the menu a player has open; PlayerDataManager.update uses it to decide what to reopen.
 */
package net.selvalor.rps.players.wages;

public enum InventoryEnum {

    RPS_GUI, RPS_CHOOSE_GUI, TOP_STATS_GUI, NONE

}
