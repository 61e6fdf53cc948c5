// Stand-in for the maker's utility plug-in and WorldGuard: named cuboid regions of blocks.
package net.selvalor.crankedutils.utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;

public final class WorldGuardUtils {

    private static final Map<String, Location[]> REGIONS = new LinkedHashMap<>();

    public static void defineRegion(String name, Location lowestBlock, Location highestBlock) { REGIONS.put(name, new Location[]{lowestBlock, highestBlock}); }

    // The name of the first region that holds the location, "" where none does.
    public static String getRegionName(Location location) {
        for (Map.Entry<String, Location[]> region : REGIONS.entrySet()) {
            Location low = region.getValue()[0];
            Location high = region.getValue()[1].clone().add(1, 1, 1);
            if (low.getWorld() == location.getWorld() && low.getX() <= location.getX() && location.getX() < high.getX()
                    && low.getY() <= location.getY() && location.getY() < high.getY() && low.getZ() <= location.getZ() && location.getZ() < high.getZ()) {
                return region.getKey();
            }
        }
        return "";
    }
}
