// Stand-in for the maker's utility plug-in.
package net.selvalor.crankedutils.utils;

import org.bukkit.entity.Player;

public final class InventoryUtils {

    public static boolean hasAvailableSlot(Player player) { return player.getInventory().firstEmpty() >= 0; }
}
