// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

import standin.Meta;
import standin.Thing;

public class Firework extends Thing {

    private FireworkMeta fireworkMeta = new Meta();

    public Firework(Location location) { super(location, EntityType.FIREWORK); }

    public FireworkMeta getFireworkMeta() { return fireworkMeta; }

    public void setFireworkMeta(FireworkMeta fireworkMeta) { this.fireworkMeta = fireworkMeta; }

    /**
     * Removes it at once with no explosion, unlike Bukkit.
     */
    public void detonate() { remove(); }
}
