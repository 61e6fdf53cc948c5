// Stand-in server: a player; what it is sent is printed and kept.
package standin;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StandinPlayer extends Thing implements Player {

    private final StandinServer server;
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private final Inventory inventory = new StandinInventory(null, InventoryType.PLAYER, 36);
    private final List<String> messages = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private InventoryView openInventory;

    StandinPlayer(StandinServer server, String name, Location location) {
        super(location, EntityType.PLAYER);
        this.server = server;
        this.name = name;
    }

    public String getName() { return name; }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
        messages.add(message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound " + sound);
        sounds.add(sound);
    }

    /**
     * Only added permissions count; a server also grants them by operator status and defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void addPermission(String permission) { permissions.add(permission); }

    public boolean performCommand(String command) { return server.dispatchCommand(this, command); }

    public Inventory getInventory() { return inventory; }

    public InventoryView openInventory(Inventory inventory) {
        // Fires no InventoryOpenEvent, unlike a server.
        openInventory = new InventoryView(inventory, this);
        return openInventory;
    }

    /**
     * Null when nothing is open; a server never returns null here.
     */
    public InventoryView getOpenInventory() { return openInventory; }

    public void closeInventory() { openInventory = null; }

    public boolean isSleeping() { return false; }

    public List<String> getMessages() { return messages; }

    public List<Sound> getSounds() { return sounds; }
}
