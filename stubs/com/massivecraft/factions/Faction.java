// Stand-in for the Factions plug-in: a faction with an id, a tag and its members; id "0" is the wilderness.
package com.massivecraft.factions;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Faction {

    private final String id;
    private final String tag;
    private final List<Player> members = new ArrayList<>();

    Faction(String id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public String getId() { return id; }

    public String getTag() { return tag; }

    public boolean isNormal() { return !id.equals("0"); }

    public List<Player> getMembers() { return members; }

    public List<Player> getOnlinePlayers() { return members.stream().filter(Bukkit.getOnlinePlayers()::contains).collect(Collectors.toList()); }
}
