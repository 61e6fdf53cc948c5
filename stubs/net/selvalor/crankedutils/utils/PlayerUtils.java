// Stand-in for the maker's utility plug-in.
// The stand-in world has no pick-ups, so the protection time of a dropped item has nothing to guard.
package net.selvalor.crankedutils.utils;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class PlayerUtils {

    public static void giveOrDropProtectedItem(Player player, ItemStack item, int protectionSeconds) {
        if (InventoryUtils.hasAvailableSlot(player)) {
            player.getInventory().addItem(item);
        } else {
            player.getWorld().spawn(player.getLocation(), Item.class).setItemStack(item);
        }
    }
}
