// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

import standin.Thing;

public class Item extends Thing {

    private ItemStack itemStack;

    public Item(Location location) { super(location, EntityType.DROPPED_ITEM); }

    public ItemStack getItemStack() { return itemStack; }

    public void setItemStack(ItemStack itemStack) { this.itemStack = itemStack; }
}
