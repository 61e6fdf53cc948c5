// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;

import standin.Thing;

public class Projectile extends Thing {

    private final Entity shooter;

    public Projectile(Location location, EntityType type, Entity shooter) {
        super(location, type);
        this.shooter = shooter;
    }

    /**
     * Bukkit returns ProjectileSource instead.
     */
    public Entity getShooter() { return shooter; }
}
