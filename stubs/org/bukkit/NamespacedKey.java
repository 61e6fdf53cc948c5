// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String key;

    /**
     * Lowercases and never validates; Bukkit validates and keeps the case.
     */
    public NamespacedKey(String namespace, String key) { this.key = namespace.toLowerCase() + ":" + key.toLowerCase(); }

    public NamespacedKey(Plugin plugin, String key) { this(plugin.getName(), key); }

    public boolean equals(Object other) { return other instanceof NamespacedKey && key.equals(((NamespacedKey) other).key); }

    public int hashCode() { return key.hashCode(); }

    public String toString() { return key; }
}
