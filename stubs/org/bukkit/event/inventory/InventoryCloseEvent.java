// Stand-in for the Bukkit API: the GUI library listens for it; nothing fires it here.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;

public class InventoryCloseEvent extends Event {
}
