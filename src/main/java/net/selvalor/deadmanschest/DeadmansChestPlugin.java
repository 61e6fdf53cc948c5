/*
 * Bootstraps the dead man's chest event. onEnable wires up the command, the manager, the GUI,
 * three listeners and a repeating timer task, then loads chest spawn locations, the event world
 * name and the last winning faction from config. onDisable stops the event and writes the
 * locations and the winner back. getTimeUntilNextChest supplies the countdown to the next
 * scheduled start. Other classes reach the plugin through the static instance or a passed
 * reference.
 */
package net.selvalor.deadmanschest;

import com.massivecraft.factions.Factions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import me.mattstudios.mf.base.CommandManager;

import net.selvalor.crankedutils.utils.serializer.location.LocationSerializerDeserializer;
import net.selvalor.deadmanschest.commands.DeadmansChestCommand;
import net.selvalor.deadmanschest.inventory.DeadmansChestInventory;
import net.selvalor.deadmanschest.listeners.DestroyDeadmansChestListener;
import net.selvalor.deadmanschest.listeners.PlaceDeadmansChestItemListener;
import net.selvalor.deadmanschest.listeners.PlayerListener;
import net.selvalor.deadmanschest.manager.DeadmansChestManager;
import net.selvalor.deadmanschest.tasks.UpdateNextDeadmansChestTimerTask;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class DeadmansChestPlugin extends JavaPlugin {

    /**
     * Filled from DEADMANS_CHEST_WORLD during onEnable. It is empty before that and null if the
     * key is absent.
     */
    public static String WORLD = "";

    /**
     * Set at the start of onEnable and cleared in onDisable, so getInstance returns null outside
     * that window.
     */
    private static DeadmansChestPlugin instance;

    public final static String PREFIX = "&d&lDead Mans Chest &8\u27a5 &7";

    private DeadmansChestManager deadmansChestManager;
    private DeadmansChestInventory deadmansChestInventory;
    private CommandManager commandManager;

    @Override
    public void onEnable() {

        instance = this;

        saveDefaultConfig();

        this.commandManager = new CommandManager(this);

        commandManager.register(new DeadmansChestCommand(this));
        // The manager must exist before the inventory is built, because building the information
        // item reads the manager's active state and last winner.
        this.deadmansChestManager = new DeadmansChestManager(this);

        this.deadmansChestInventory = new DeadmansChestInventory(this);

        registerListeners();

        // The task first runs after 40 ticks and then every 20 ticks, so the locations, world and
        // winner loaded below are in place before its first run.
        new UpdateNextDeadmansChestTimerTask(this).runTaskTimer(this, 40L, 20L);

        registerLocationsFromConfig();

        WORLD = getConfig().getString("DEADMANS_CHEST_WORLD");

        // A missing key or the value "0" means no winner. Any other value is looked up as a
        // faction id, matching what onDisable writes.
        deadmansChestManager.setLastFactionWon(getConfig().getString("LAST_CAPTURED_ID") != null && !getConfig().getString("LAST_CAPTURED_ID").equals("0") ? Factions.getInstance().getFactionById(getConfig().getString("LAST_CAPTURED_ID")) : null);

    }

    @Override
    public void onDisable() {

        deadmansChestManager.stop();

        saveLocationsToConfig();

        // Writes "0" when nobody has won, which is the value onEnable reads back as no winner.
        getConfig().set("LAST_CAPTURED_ID", getDeadmansChestManager().getLastFactionWon() == null ? "0" : getDeadmansChestManager().getLastFactionWon().getId());
        saveConfig();

        instance = null;

    }

    private void registerListeners() {

        PluginManager pluginManager = getServer().getPluginManager();

        pluginManager.registerEvents(new DestroyDeadmansChestListener(this), this);
        pluginManager.registerEvents(new PlaceDeadmansChestItemListener(this), this);
        pluginManager.registerEvents(new PlayerListener(this), this);

    }

    /**
     * Replaces the whole Locations list with the manager's current locations in serialized form
     * and saves straight away.
     */
    public void saveLocationsToConfig() {

        final FileConfiguration yamlConfiguration = getConfig();

        final List<String> locations = new ArrayList<>();

        for (final Location location : deadmansChestManager.getLocationList()) {
            locations.add(LocationSerializerDeserializer.serialize(location));
        }

        yamlConfiguration.set("Locations", locations);

        saveConfig();

    }

    /**
     * Appends to the manager's list rather than replacing it. Without the key nothing is added.
     */
    private void registerLocationsFromConfig() {

        final FileConfiguration yamlConfiguration = getConfig();

        if (yamlConfiguration.contains("Locations")) {
            for (final String serializedLocation : yamlConfiguration.getStringList("Locations")) {
                deadmansChestManager.getLocationList().add(LocationSerializerDeserializer.deserialize(serializedLocation));
            }
        }

    }

    /**
     * Returns the milliseconds until the next start at 05:00 or 17:00 New York time, minus one
     * second. Example: at 14:30 the calendar is truncated to 14:00; hour 14 is below 17, so the
     * target becomes 17:00 and the result is about 2h30m less 1s. At 20:00 the target rolls over
     * to 05:00 the next day.
     */
    public long getTimeUntilNextChest() {

        final Calendar nextDeadMansChest = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));

        nextDeadMansChest.set(Calendar.MINUTE, 0);
        nextDeadMansChest.set(Calendar.SECOND, 0);

        int currentHour = nextDeadMansChest.get(Calendar.HOUR_OF_DAY);

        if (currentHour < 5) {
            nextDeadMansChest.set(Calendar.HOUR_OF_DAY, 5);
            return nextDeadMansChest.getTimeInMillis() - System.currentTimeMillis() - 1000L;
        }

        if (currentHour < 17) {
            nextDeadMansChest.set(Calendar.HOUR_OF_DAY, 17);
            return nextDeadMansChest.getTimeInMillis() - System.currentTimeMillis() - 1000L;
        }

        nextDeadMansChest.add(Calendar.DAY_OF_MONTH, 1);
        nextDeadMansChest.set(Calendar.HOUR_OF_DAY, 5);

        return nextDeadMansChest.getTimeInMillis() - System.currentTimeMillis() - 1000L;

    }

    public static DeadmansChestPlugin getInstance() {
        return instance;
    }

    public DeadmansChestManager getDeadmansChestManager() {
        return deadmansChestManager;
    }

    public DeadmansChestInventory getDeadmansChestInventory() {
        return deadmansChestInventory;
    }

    public CommandManager getCommandManager() {
        return commandManager;
    }
}
