// Stand-in for the Factions plug-in: a player's faction; a player of none is in the Wilderness.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.Relation;

public class FPlayer {
    private Faction faction = new Faction(Faction.WILDERNESS);

    public Faction getFaction() {
        return faction;
    }

    public void setFaction(String tag) {
        faction = new Faction(tag);
    }

    /** Members of the same faction are members of each other; everyone else, the Wilderness included, is neutral. */
    public Relation getRelationTo(FPlayer other) {
        String tag = faction.getTag();
        return !tag.equals(Faction.WILDERNESS) && tag.equals(other.faction.getTag()) ? Relation.MEMBER : Relation.NEUTRAL;
    }
}
