/*
 * Counts clicks on the active dead man's chest as hits for the clicker's faction and ends the
 * event when one faction reaches the manager's HEALTH total. A click matches only when its block
 * equals the manager's current location. It then passes a one-second per-player cooldown, a
 * capture-zone check, a faction check and a check for enemy players nearby. Hits are kept in the
 * manager's shared hit map. On capture the clicker gets lootboxes, the faction gets PvPTop points,
 * a firework and a server-wide broadcast run, and the manager is stopped.
 */
package net.selvalor.deadmanschest.listeners;

import com.massivecraft.factions.Faction;

import java.util.Map;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.FactionUtils;
import net.selvalor.crankedutils.utils.PlayerUtils;
import net.selvalor.crankedutils.utils.TimeUtils;
import net.selvalor.crankedutils.utils.WorldGuardUtils;
import net.selvalor.deadmanschest.DeadmansChestPlugin;
import net.selvalor.deadmanschest.manager.DeadmansChestManager;
import net.selvalor.lootboxes.CrankedLootboxes;
import net.selvalor.pvptop.PvPTopAPI;
import net.selvalor.pvptop.data.FactionData;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.FireworkMeta;

public class DestroyDeadmansChestListener implements Listener{

    private final DeadmansChestPlugin plugin;
    private final DeadmansChestManager manager;

    public DestroyDeadmansChestListener(DeadmansChestPlugin plugin) {
        this.plugin = plugin;
        this.manager = plugin.getDeadmansChestManager();
    }

    @EventHandler
    public void attemptToAttackChest(PlayerInteractEvent event) {
        if (event.getPlayer() == null) {
            return;
        }
        if (event.getClickedBlock() == null) {
            return;
        }
        Location location = event.getClickedBlock().getLocation();
        if (manager.getCurrentLocation() == null) {
            return;
        }
        if (!locationEquals(location, manager.getCurrentLocation())) {
            //this is not the current deadmans chest.
            return;
        }
        // Cancelled before the cooldown and other checks, so opening or otherwise using the ender
        // chest is always blocked, even when no hit is counted.
        event.setCancelled(true);

        Player player = event.getPlayer();

        // A player stays in this shared list for 20 ticks after each counted or blocked hit;
        // clicks in that time do nothing beyond the cancel above.
        if (manager.getCooldownToHit().contains(player)) {
            //cooldown to hit deadmans chest
            return;
        }

        //a chest has been clicked, continue.
        //now we must check if the basic requirements are met before they can hit the chest.
        //ensure the player who clicked the chest was in the capture zone.
        if (!isPlayerInRequiredRegion(player)) {
            return;
        }

        //require faction to attack dmc
        Faction faction = FactionUtils.getFaction(player);

        // A faction that is not "normal" is treated as having no faction at all, so the hit is
        // refused.
        if (!faction.isNormal()) {
            player.sendMessage(CC.translate("&d&lDead Mans Chest &8➥ &7You must be in a faction to attack the dead mans chest"));
            player.playSound(player.getLocation(), Sound.ANVIL_LAND, 1, 1);
            return;
        }

        player.playSound(player.getLocation(), Sound.ZOMBIE_WOODBREAK, 4, 2);


        // Only players within 20 blocks on each axis of the clicker are checked, and only those
        // standing in the capture zone count. An enemy in the zone but farther away does not block
        // the hit.
        for (Entity entity : player.getNearbyEntities(20, 20, 20)) {
            if (!(entity instanceof Player)) {
                continue;
            }
            Player nearbyPlayer = (Player) entity;
            if (!isPlayerInRequiredRegion(nearbyPlayer)) {
                continue;
            }
            //player is in the required region, check if they're an enemy or not..
            Faction playerFaction = FactionUtils.getFaction(nearbyPlayer);
            // Factions are compared by identity; a match is a teammate and never blocks the hit.
            if (playerFaction == faction) {
                continue;
            }
            //the player's faction is different to the one attacking the chest.
            //we now know there's an enemy in the capture zone so cannot hit the chest.
            manager.getCooldownToHit().add(player);
            player.sendMessage(CC.translate("&d&lDead Mans Chest &8➥ &7You cannot attack the chest while another faction is in the capture zone"));
            player.playSound(player.getLocation(), Sound.FIZZ, 2, 1);
            resetCooldownForPlayer(player);
            return;
        }

        //add the hit to this faction
        if (incrementHitsFor(faction)) {

            //add points to pvptop
            PvPTopAPI.getFactionData(faction).addPoint(FactionData.Points.DEADMANS_CHEST);

            // give the player loot
            giveRewards(player);

            //the faction has hit the chest enough times, announce the capture and stop.
            sendFirework();
            sendMessage(faction, player);
            // stop sets the current location to null, so sendFirework, which reads it, must stay
            // before this call; stop also clears the hit map and cooldown list.
            manager.stop();
            manager.getCooldownToHit().clear();
            // Set after stop, which does not touch the last winner.
            manager.setLastFactionWon(faction);
        } else {
            // incrementHitsFor has already stored this faction's count, so the get cannot return
            // null here; on the third hit the members see 3/150.
            int hitsForFaction = manager.getHitsPerFaction().get(faction);
            for (Player factionPlayer : faction.getOnlinePlayers()) {
                factionPlayer.sendMessage(CC.translate("&d&lDead Mans Chest &8➥ &7&fYour faction member &d" +
                        player.getName() + " &fis attacking the chest &d(&7" + hitsForFaction + "/" + DeadmansChestManager.HEALTH + "&d)"));
            }
            manager.getCooldownToHit().add(player);
            resetCooldownForPlayer(player);
        }
    }

    /**
     * The lootbox is created with 3, matching the "3x" in the capture broadcast.
     */
    private void giveRewards(Player player) {
        PlayerUtils.giveOrDropProtectedItem(player, CrankedLootboxes.getInstance().getLootboxRegister().getLootbox("DeadMansChestLootbox").createLootbox(3), 30);
    }

    /**
     * At the normal server rate, 20 ticks is one second. The removal runs even if the event has
     * ended in the meantime.
     */
    private void resetCooldownForPlayer(Player player) {
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            manager.getCooldownToHit().remove(player);
        }, 20L);
    }

    /**
     * True only if the config value for CAPTURE_ZONE equals the region name at the player's feet
     * as a string.
     */
    private boolean isPlayerInRequiredRegion(Player player) {
        return WorldGuardUtils.getRegionName(player.getLocation()).equals(plugin.getConfig().get("CAPTURE_ZONE"));
    }

    /**
     * Runtime is the milliseconds since the manager's last start, which stop does not reset.
     */
    private void sendMessage(Faction faction, Player player) {
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            onlinePlayer.sendMessage("");
            onlinePlayer.sendMessage(CC.translate("&d&lDead Mans Chest Captured"));
            onlinePlayer.sendMessage(CC.translate(" &5• &dCapturing Faction: &f" + faction.getTag()));
            onlinePlayer.sendMessage(CC.translate(" &5• &dCapturing Player: &f" + player.getName()));
            onlinePlayer.sendMessage(CC.translate(" &5• &dRewards: &f3x Dead Mans Chest Lootbags"));
            onlinePlayer.sendMessage(CC.translate(" &5• &dFaction Points: &f+" + FactionData.Points.DEADMANS_CHEST.getPoints() + " Gained"));
            onlinePlayer.sendMessage(CC.translate(" &5• &dRuntime: &f" + TimeUtils.formatMilliseconds(System.currentTimeMillis() - manager.getStartTime())));
            onlinePlayer.sendMessage("");
        }
    }

    /**
     * The first hit for a faction stores 1 and returns false. Each later hit adds one and returns
     * true once the count reaches HEALTH. With HEALTH 150, the hit that takes 149 to 150 returns
     * true.
     */
    private boolean incrementHitsFor(Faction faction) {
        Map<Faction, Integer> hits = manager.getHitsPerFaction();
        if (hits.containsKey(faction)) {
            int hitsForFaction = hits.get(faction) + 1;
            hits.put(faction, hitsForFaction);
            return hitsForFaction >= DeadmansChestManager.HEALTH;
        } else {
            hits.put(faction, 1);
            return false;
        }
    }

    private void sendFirework() {
        Location location = manager.getCurrentLocation();
        // Offset by half a block on x and z to centre the firework on the chest.
        Firework firework = location.getWorld().spawn(location.clone().add(0.5, 0 , 0.5), Firework.class);
        FireworkMeta fireworkMeta = firework.getFireworkMeta();
        fireworkMeta.addEffect(FireworkEffect.builder()
                .withColor(Color.YELLOW)
                .withFade(Color.ORANGE)
                .with(FireworkEffect.Type.BURST)
                .flicker(true)
                .withTrail()
                .build());
        fireworkMeta.setPower(6);
        firework.setFireworkMeta(fireworkMeta);
        // With power 6 it would fly high; detonating after 25 ticks makes it burst early in its
        // flight.
        Bukkit.getScheduler().runTaskLater(plugin, firework::detonate, 25);
    }

    /**
     * Exact double comparison works because both sides are block locations with whole coordinates.
     * Worlds are compared by identity. Unlike Location.equals, yaw and pitch are ignored.
     */
    private boolean locationEquals(Location first, Location second) {
        if (first.getWorld() != second.getWorld()) {
            return false;
        }
        if (first.getX() != second.getX()) {
            return false;
        }
        if (first.getY() != second.getY()) {
            return false;
        }
        if (first.getZ() != second.getZ()) {
            return false;
        }
        return true;
    }
}
