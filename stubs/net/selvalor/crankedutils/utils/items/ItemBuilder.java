// Stand-in for the maker's utility plug-in.
package net.selvalor.crankedutils.utils.items;

import java.util.*;

import net.selvalor.crankedutils.utils.CC;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private final Material material;
    private String name;
    private final List<String> lore;

    public ItemBuilder(Material material, String name, String[] lore) {
        this.material = material;
        this.name = name;
        this.lore = new ArrayList<>(Arrays.asList(lore));
    }

    public ItemBuilder colorize() {
        name = CC.translate(name);
        lore.replaceAll(CC::translate);
        return this;
    }

    public ItemStack build() {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
