// Stand-in for the maker's lootbox plug-in: a lootbox is a chest item named after it.
package net.selvalor.lootboxes;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CrankedLootboxes {

    private static final CrankedLootboxes INSTANCE = new CrankedLootboxes();

    public static CrankedLootboxes getInstance() { return INSTANCE; }

    public CrankedLootboxes getLootboxRegister() { return this; }

    public Lootbox getLootbox(String name) { return new Lootbox(name); }

    public static final class Lootbox {

        private final String name;

        private Lootbox(String name) { this.name = name; }

        public ItemStack createLootbox(int amount) {
            ItemStack item = new ItemStack(Material.CHEST, amount);
            item.getItemMeta().setDisplayName(name);
            return item;
        }
    }
}
