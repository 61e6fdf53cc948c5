/*
 * Scheduled Bukkit task that starts the chest manager once the plugin's countdown reaches zero,
 * then refreshes the inventory's information item.
 */
package net.selvalor.deadmanschest.tasks;

import net.selvalor.deadmanschest.DeadmansChestPlugin;
import net.selvalor.deadmanschest.inventory.DeadmansChestInventory;

import org.bukkit.scheduler.BukkitRunnable;

public class UpdateNextDeadmansChestTimerTask extends BukkitRunnable {

    private final DeadmansChestInventory deadmansChestInventory;
    private final DeadmansChestPlugin plugin;

    public UpdateNextDeadmansChestTimerTask(DeadmansChestPlugin plugin) {
        this.plugin = plugin;
        // Fetched once here, so every run updates this same inventory instance.
        this.deadmansChestInventory = plugin.getDeadmansChestInventory();
    }

    @Override
    public void run() {
        if(plugin.getTimeUntilNextChest() <= 1000L)  {
            // The manager starts when the remaining time is zero or negative.
            if(plugin.getTimeUntilNextChest() <= 0L) {
                plugin.getDeadmansChestManager().start();
            }
        }

        // This runs on every execution, whether or not a chest was started.
        deadmansChestInventory.updateInformationItem();
    }
}
