// Stand-in for the Bukkit API: the command library listens for it; nothing fires it here.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public class PluginDisableEvent extends Event {
}
