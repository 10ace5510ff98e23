// Stand-in for the Factions plug-in's FPlayer: the faction a player belongs to, if any.
package com.massivecraft.factions;

public class FPlayer {
    private Faction faction;

    public boolean hasFaction() {
        return faction != null;
    }

    public Faction getFaction() {
        return faction;
    }

    public void setFaction(Faction faction) {
        this.faction = faction;
    }
}
