// Stand-in for the maker's utility plug-in.
package net.selvalor.crankedutils.utils;

import org.bukkit.Location;

public final class LocationUtils {

    public static String locationToFancy(Location location) {
        return "X: " + (int) location.getX() + ", Y: " + (int) location.getY() + ", Z: " + (int) location.getZ() + " (" + location.getWorld().getName() + ")";
    }
}
