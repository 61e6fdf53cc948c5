// Stand-in for the maker's PvP ranking plug-in: points kept per faction.
package net.selvalor.pvptop;

import com.massivecraft.factions.Faction;

import java.util.HashMap;
import java.util.Map;

import net.selvalor.pvptop.data.FactionData;

public final class PvPTopAPI {

    private static final Map<Faction, FactionData> FACTION_DATA = new HashMap<>();

    public static FactionData getFactionData(Faction faction) { return FACTION_DATA.computeIfAbsent(faction, key -> new FactionData()); }
}
