// Stand-in server: worlds, players, a plug-in's events, commands and tasks, run by ticks.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandinServer implements Server, PluginManager, BukkitScheduler {

    private final Map<String, World> worlds = new HashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final Console console = new Console();
    private long currentTick;

    public StandinServer(String... worldNames) {
        for (String worldName : worldNames) {
            worlds.put(worldName, new World(worldName));
        }
        Bukkit.setServer(this);
    }

    // Loads plugin.yml's main (or mainClass) in a class loader of its own and enables it.
    public JavaPlugin enablePlugin(File pluginsFolder, String mainClass) throws ReflectiveOperationException {
        Map<String, String> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        String main = mainClass == null ? description.get("main") : mainClass;
        String name = description.get("name");
        // The plug-in jar holds its own package and the two libraries shaded into it.
        PluginClassLoader loader = new PluginClassLoader(getClass().getClassLoader(), name, new File(pluginsFolder, name),
                main.substring(0, main.lastIndexOf('.') + 1), "dev.triumphteam.", "me.mattstudios.");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
        tasks.removeIf(task -> task.plugin == plugin);
        listeners.values().removeIf(owner -> owner == plugin);
    }

    public StandinPlayer addPlayer(String name, Location location) {
        // No join event is fired, unlike a server.
        StandinPlayer player = new StandinPlayer(this, name, location);
        players.add(player);
        location.getWorld().getEntities().add(player);
        return player;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.nextRun == currentTick && tasks.contains(task)) {
                    task.nextRun += task.period;
                    // Period 0 runs once here, while Bukkit's runTaskTimer treats 0 as every tick.
                    if (task.period == 0) {
                        tasks.remove(task);
                    }
                    task.runnable.run();
                }
            }
        }
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) {
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    public CommandMap getCommandMap() { return commandMap; }

    public Console getConsoleSender() { return console; }

    /**
     * A fixed value, where a server reports the version it runs.
     */
    public String getBukkitVersion() { return "1.16.5-R0.1-SNAPSHOT"; }

    /**
     * The live list, where Bukkit's is unmodifiable.
     */
    public Collection<? extends Player> getOnlinePlayers() { return players; }

    public World getWorld(String name) { return worlds.get(name); }

    public PluginManager getPluginManager() { return this; }

    public BukkitScheduler getScheduler() { return this; }

    /**
     * The title is ignored and the size is not checked, while Bukkit requires a multiple of 9.
     */
    public Inventory createInventory(InventoryHolder holder, int size, String title) { return new StandinInventory(holder, InventoryType.CHEST, size); }

    public void registerEvents(Listener listener, Plugin plugin) { listeners.put(listener, plugin); }

    // Calls the @EventHandler methods that take the event, lowest priority first.
    public void callEvent(Event event) {
        for (EventPriority priority : EventPriority.values()) {
            for (Listener listener : new ArrayList<>(listeners.keySet())) {
                // Only the listener class's own methods are scanned; Bukkit also picks up public
                // inherited handlers.
                for (Method method : listener.getClass().getDeclaredMethods()) {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    if (handler != null && handler.priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.setAccessible(true);
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            // A throwing handler stops the event here, where Bukkit logs the error
                            // and goes on to the next handler.
                            throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e);
                        }
                    }
                }
            }
        }
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) { return runTaskTimer(plugin, runnable, delay, 0); }

    private static final class Task implements BukkitTask {

        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;

        private Task(Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    public static final class Console implements ConsoleCommandSender {

        private final List<String> messages = new ArrayList<>();

        public String getName() { return "CONSOLE"; }

        public void sendMessage(String message) {
            System.out.println("[CONSOLE] " + message);
            messages.add(message);
        }

        public boolean hasPermission(String permission) { return true; }

        public List<String> getMessages() { return messages; }
    }
}
