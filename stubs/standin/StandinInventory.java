// Stand-in server: an inventory.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.*;

public class StandinInventory implements Inventory {

    private final InventoryHolder holder;
    private final InventoryType type;
    private final ItemStack[] items;

    public StandinInventory(InventoryHolder holder, InventoryType type, int size) {
        this.holder = holder;
        this.type = type;
        this.items = new ItemStack[size];
    }

    public int getSize() { return items.length; }

    public InventoryType getType() { return type; }

    public InventoryHolder getHolder() { return holder; }

    public ItemStack getItem(int index) { return items[index]; }

    public void setItem(int index, ItemStack item) { items[index] = item; }

    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            // Only empty slots are filled; Bukkit first merges into matching stacks.
            int slot = firstEmpty();
            if (slot < 0) {
                left.put(i, add[i]);
            } else {
                items[slot] = add[i];
            }
        }
        return left;
    }

    public int firstEmpty() { return Arrays.asList(items).indexOf(null); }

    public void clear() { Arrays.fill(items, null); }
}
