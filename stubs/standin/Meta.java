// Stand-in server: the meta of an item or a firework; the power of a flight only shows on a client.
package standin;

import java.util.*;

import org.bukkit.FireworkEffect;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class Meta implements FireworkMeta, PersistentDataContainer {

    private String displayName;
    private List<String> lore = new ArrayList<>();
    private final Map<NamespacedKey, Object> data = new HashMap<>();
    private final List<FireworkEffect> effects = new ArrayList<>();

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    /**
     * An empty live list when unset, where Bukkit gives null or a copy.
     */
    public List<String> getLore() { return lore; }

    public void setLore(List<String> lore) { this.lore = lore; }

    public PersistentDataContainer getPersistentDataContainer() { return this; }

    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) { data.put(key, value); }

    @SuppressWarnings("unchecked")
    public <T> T get(NamespacedKey key, PersistentDataType<T> type) { return (T) data.get(key); }

    public void addEffect(FireworkEffect effect) { effects.add(effect); }

    public List<FireworkEffect> getEffects() { return effects; }

    public void setPower(int power) {
    }
}
