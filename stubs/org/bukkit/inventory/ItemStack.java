// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

import standin.Meta;

public class ItemStack implements Cloneable {

    private final Material type;
    private final int amount;
    private ItemMeta itemMeta = new Meta();

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    /**
     * The live meta, not a copy as in Bukkit.
     */
    public ItemMeta getItemMeta() { return itemMeta; }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.itemMeta = itemMeta;
        return true;
    }

    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        // Shares the meta, where Bukkit clones it.
        copy.itemMeta = itemMeta;
        return copy;
    }
}
