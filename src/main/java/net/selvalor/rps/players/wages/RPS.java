/*
 * The three hands a wager and its answer pick from; getWinner compares them.
 */
package net.selvalor.rps.players.wages;

public enum RPS {

    ROCK, PAPER, SCISSORS

}
