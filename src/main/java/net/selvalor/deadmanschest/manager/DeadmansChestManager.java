/*
 * Holds the event state that the listeners share. That state is the candidate locations,
 * per-faction hit counts, players on hit cooldown, the current chest location, the active flag,
 * the start time and the last winner. start picks a random candidate, places an ender chest with a
 * firework and a floating name tag, and announces it. stop removes the tag and chest and clears
 * the state. The collections are handed out live by their getters and changed directly by the
 * listeners.
 */
package net.selvalor.deadmanschest.manager;

import com.massivecraft.factions.Faction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.deadmanschest.DeadmansChestPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;

public class DeadmansChestManager {

    private final DeadmansChestPlugin plugin;

    /**
     * Number of hits one faction needs to capture; hits from different factions are never added
     * together.
     */
    public static final int HEALTH = 150;

    private final List<Player> cooldownToHit;
    private final List<Location> locationList;
    private final Map<Faction, Integer> hitsPerFaction;
    private Faction lastFactionWon;
    /**
     * Null while no chest is placed; the interact listener ignores every click while it is null.
     */
    private Location currentLocation;
    private boolean active;
    /**
     * Set at every start call that gets past the active check, even if placement then fails; used
     * for the runtime in the capture broadcast.
     */
    private long startTime = 0L;

    public DeadmansChestManager(DeadmansChestPlugin plugin) {
        this.plugin = plugin;
        this.locationList = new ArrayList<>();
        this.hitsPerFaction = new HashMap<>();
        this.cooldownToHit = new ArrayList<>();
    }

    public void start() {
        if (isActive()) {
            return;
        }
        // The start time and the clearing below happen before the active check, so a start that
        // fails to place a chest still resets hits and cooldowns.
        startTime = System.currentTimeMillis();
        spawnDeadmansChest();
        hitsPerFaction.clear();
        cooldownToHit.clear();
        // Only a placed chest makes the event active, so a blocked spot is not announced.
        if (!active) {
            return;
        }

        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            onlinePlayer.sendMessage("");
            onlinePlayer.sendMessage(CC.translate("&d&lDead Mans Chest"));
            onlinePlayer.sendMessage(CC.translate(" &f• Status: &a&lACTIVE"));
            onlinePlayer.sendMessage(CC.translate(" &f• Located: &d/warp nether &7(West)"));
            onlinePlayer.sendMessage(CC.translate(" &f• Information: &d/deadmanschest"));
            onlinePlayer.sendMessage("");
        }
    }

    private void spawnDeadmansChest() {
        //Generate a random location from the list available
        // nextInt throws on an empty list, so at least one location must have been placed before
        // start.
        Location location = locationList.get(ThreadLocalRandom.current().nextInt(locationList.size()));
        // If the chosen block is occupied, no chest is placed, the current location stays unset
        // and the event stays inactive.
        if (location.getBlock().getType() != Material.AIR) {
            System.out.println("[-] Theres a block in the way for the dead mans chest, buddy.");
            return;
        }
        setCurrentLocation(location);
        // Set only after the location is known to be free, which the check in start relies on.
        active = true;
        location.getBlock().setType(Material.ENDER_CHEST);
        spawnFirework(location);
        addHologram(location);
    }

    private void addHologram(Location location) {
        // Offset by half a block on x and z to centre the tag, and 0.9 up to sit above the chest.
        // stop and debugAndRemoveDeadMansChests search at the same offset.
        ArmorStand armorStand = (ArmorStand) location.getWorld().spawnEntity(location.clone().add(0.5, 0.9, 0.5), EntityType.ARMOR_STAND);
        armorStand.setCustomName(CC.translate("&d&lDead Mans Chest"));
        armorStand.setCustomNameVisible(true);
        armorStand.setGravity(false);
        armorStand.setVisible(false);
        armorStand.setSmall(true);
    }

    private void spawnFirework(Location location) {
        Firework firework = location.getWorld().spawn(location.clone().add(0.5, 0, 0.5), Firework.class);
        FireworkMeta fireworkMeta = firework.getFireworkMeta();
        // Power 0 makes the firework burst almost at once, close to the chest.
        fireworkMeta.setPower(0);
        fireworkMeta.addEffect(
                FireworkEffect.builder()
                        .withColor(Color.AQUA)
                        .withFade(Color.PURPLE)
                        .with(FireworkEffect.Type.STAR)
                        .trail(true)
                        .flicker(true)
                        .build());
        firework.setFireworkMeta(fireworkMeta);
    }

    public void stop() {
        if (!isActive()) {
            return;
        }
        hitsPerFaction.clear();
        active = false;
        cooldownToHit.clear();
        Location location = getCurrentLocation();
        // Rebuilds the tag position from the spawn offsets. The 0.3 by 0.6 by 0.3 search box
        // around it removes any armor stand there, not only the one spawned here.
        Location hologramLocation = location.clone().add(0.5, 0, 0.5);
        hologramLocation.setY(location.getY() + 0.9);
        for (Entity entity : location.getWorld().getNearbyEntities(hologramLocation, 0.3, 0.6, 0.3)) {
            if (entity instanceof ArmorStand) {
                entity.remove();
            }
        }
        // Only an ender chest is removed, so a block that replaced it in the meantime is kept.
        if (location.getBlock().getType() == Material.ENDER_CHEST) {
            location.getBlock().setType(Material.AIR);
        }
        setCurrentLocation(null);
    }

    /**
     * Clears tags and ender chests at every registered location, whether or not an event is
     * active. currentLocation, the active flag and the hit and cooldown collections are left as
     * they are.
     */
    public void debugAndRemoveDeadMansChests() {
        for (Location location : getLocationList()) {
            Location hologramLocation = location.clone().add(0.5, 0, 0.5);
            hologramLocation.setY(hologramLocation.getY() + 0.9);
            for (Entity entity : location.getWorld().getNearbyEntities(hologramLocation, 0.3, 0.6, 0.3)) {
                if (entity instanceof ArmorStand) {
                    entity.remove();
                }
            }
            if (location.getBlock().getType() == Material.ENDER_CHEST) {
                location.getBlock().setType(Material.AIR);
            }
        }
    }

    /**
     * Returns the live list; the interact listener adds and removes players on it directly.
     */
    public List<Player> getCooldownToHit() {
        return cooldownToHit;
    }

    public List<Location> getLocationList() {
        return locationList;
    }

    public Map<Faction, Integer> getHitsPerFaction() {
        return hitsPerFaction;
    }

    public Faction getLastFactionWon() {
        return lastFactionWon;
    }

    public void setLastFactionWon(Faction lastFactionWon) {
        this.lastFactionWon = lastFactionWon;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    public boolean isActive() {
        return active;
    }

    public long getStartTime() {
        return startTime;
    }
}
