/*
 * Cancels every ender pearl thrown by a player in the world named DeadmansChestPlugin.WORLD,
 * whether or not an event is running, and tells the thrower why.
 */
package net.selvalor.deadmanschest.listeners;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.deadmanschest.DeadmansChestPlugin;

import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileLaunchEvent;

public class PlayerListener implements Listener{

    private final DeadmansChestPlugin plugin;

    public PlayerListener(DeadmansChestPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * HIGHEST runs after the lower priorities, so this cancel overrides their choices; only
     * MONITOR handlers see the event later.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onProjectileShoot(ProjectileLaunchEvent event) {
        if (event.getEntity() == null) {
            return;
        }
        // Pearls from non-player shooters such as dispensers are left alone.
        if (event.getEntity().getShooter() == null || !(event.getEntity().getShooter() instanceof Player)) {
            return;
        }
        if (!event.getEntity().getType().equals(EntityType.ENDER_PEARL)) {
            return;
        }
        Player shooter = (Player) event.getEntity().getShooter();
        // The world is matched by name, so pearls anywhere in that world are blocked, not only
        // near the chest.
        if (!shooter.getWorld().getName().equals(DeadmansChestPlugin.WORLD)) {
            return;
        }
        event.setCancelled(true);
        shooter.playSound(shooter.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
        shooter.sendMessage(CC.translate("&d&lDead Mans Chest &8➥ &7You cannot use ender pearls at dead mans chest"));
    }
}
