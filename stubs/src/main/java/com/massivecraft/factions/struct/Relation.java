// Stand-in for the Factions plug-in: how two players stand to each other, and the colour it shows in.
package com.massivecraft.factions.struct;

import org.bukkit.ChatColor;

public enum Relation {
    MEMBER(ChatColor.GREEN), NEUTRAL(ChatColor.WHITE);

    private final ChatColor color;

    Relation(ChatColor color) {
        this.color = color;
    }

    public ChatColor getColor() {
        return color;
    }
}
