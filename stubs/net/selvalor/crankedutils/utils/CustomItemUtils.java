// Stand-in for the maker's utility plug-in.
package net.selvalor.crankedutils.utils;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public final class CustomItemUtils {

    private static final NamespacedKey CUSTOM_ITEM = new NamespacedKey("crankedutils", "custom_item");

    public static ItemStack setCrankedCustomItem(ItemStack item, String id) {
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(CUSTOM_ITEM, PersistentDataType.STRING, id);
        item.setItemMeta(meta);
        return item;
    }

    public static boolean isCrankedCustomItem(ItemStack item) { return getCrankedCustomItem(item) != null; }

    public static String getCrankedCustomItem(ItemStack item) { return item.getItemMeta().getPersistentDataContainer().get(CUSTOM_ITEM, PersistentDataType.STRING); }
}
