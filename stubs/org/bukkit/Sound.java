// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound { ANVIL_LAND, ZOMBIE_WOODBREAK, FIZZ, SUCCESSFUL_HIT, ENDERMAN_TELEPORT, LEVEL_UP }
