// Stand-in for the Bukkit API.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {

    <T> void set(NamespacedKey key, PersistentDataType<T> type, T value);

    <T> T get(NamespacedKey key, PersistentDataType<T> type);
}
