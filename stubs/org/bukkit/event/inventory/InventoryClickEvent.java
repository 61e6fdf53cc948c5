// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event implements Cancellable {

    private final InventoryView view;
    private final int slot;

    public InventoryClickEvent(InventoryView view, int slot) {
        this.view = view;
        this.slot = slot;
    }

    public Inventory getInventory() { return view.getTopInventory(); }

    /**
     * Always the top inventory, unlike Bukkit.
     */
    public Inventory getClickedInventory() { return getInventory(); }

    public int getSlot() { return slot; }

    public ItemStack getCurrentItem() { return getInventory().getItem(slot); }

    public HumanEntity getWhoClicked() { return view.getPlayer(); }

    /**
     * Always PICKUP_ALL, unlike Bukkit.
     */
    public InventoryAction getAction() { return InventoryAction.PICKUP_ALL; }
}
