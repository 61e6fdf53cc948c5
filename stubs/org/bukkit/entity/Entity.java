// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

    Location getLocation();

    World getWorld();

    EntityType getType();

    List<Entity> getNearbyEntities(double x, double y, double z);

    void remove();
}
