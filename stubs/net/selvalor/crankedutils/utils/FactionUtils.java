// Stand-in for the maker's utility plug-in.
package net.selvalor.crankedutils.utils;

import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;

import org.bukkit.entity.Player;

public final class FactionUtils {

    // The faction that has the player as a member, else the wilderness.
    public static Faction getFaction(Player player) {
        for (Faction faction : Factions.getInstance().getAllFactions()) {
            if (faction.getMembers().contains(player)) {
                return faction;
            }
        }
        return Factions.getInstance().getFactionById("0");
    }
}
