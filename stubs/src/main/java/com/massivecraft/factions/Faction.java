// Stand-in for the Factions plug-in: a faction, known by its tag.
package com.massivecraft.factions;

public class Faction {
    public static final String WILDERNESS = "Wilderness";

    private final String tag;

    public Faction(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
