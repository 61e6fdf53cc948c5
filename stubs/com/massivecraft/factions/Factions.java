// Stand-in for the Factions plug-in: the factions by id.
package com.massivecraft.factions;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Factions {

    private static final Factions INSTANCE = new Factions();

    private final Map<String, Faction> factions = new HashMap<>();

    private Factions() { createFaction("0", "Wilderness"); }

    public static Factions getInstance() { return INSTANCE; }

    public Faction createFaction(String id, String tag) {
        Faction faction = new Faction(id, tag);
        factions.put(id, faction);
        return faction;
    }

    public Faction getFactionById(String id) { return factions.get(id); }

    public Collection<Faction> getAllFactions() { return factions.values(); }
}
