/*
 * Turns placing the custom item tagged "deadmansChestLocationSetter" into registering a chest
 * spawn point. The placement is cancelled, so no block appears. The spot the block would have
 * taken is added to the manager's location list, which start later picks from at random.
 */
package net.selvalor.deadmanschest.listeners;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CustomItemUtils;
import net.selvalor.crankedutils.utils.LocationUtils;
import net.selvalor.deadmanschest.DeadmansChestPlugin;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class PlaceDeadmansChestItemListener implements Listener{

    private final DeadmansChestPlugin plugin;

    public PlaceDeadmansChestItemListener(DeadmansChestPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void placeBlockListener(BlockPlaceEvent event) {
        if (event.getBlockPlaced() == null) {
            return;
        }
        if (event.getItemInHand() == null) {
            return;
        }
        Player player = event.getPlayer();
        ItemStack item = event.getItemInHand();

        if (!CustomItemUtils.isCrankedCustomItem(item)) {
            //the item is not a cranked custom item
            return;
        }

        // The tag must match this exact text; any other custom item is placed normally.
        if (!CustomItemUtils.getCrankedCustomItem(item).equals("deadmansChestLocationSetter")) {
            return;
        }

        // the item being held is a deadmans chest item, do something according to plan..
        event.setCancelled(true);
        Location location = event.getBlockPlaced().getLocation();
        player.sendMessage(CC.translate("&d&lDead Mans Chest &8➥ &7&aSuccessfully placed a dead mans chest location at: " + LocationUtils.locationToFancy(location)));
        // No duplicate check is made. Registering the same spot twice gives it twice the weight in
        // the random pick.
        plugin.getDeadmansChestManager().getLocationList().add(location);

        player.playSound(player.getLocation(), Sound.SUCCESSFUL_HIT, 2, 2);
    }
}
