// Stand-in server: an entity in a world.
package standin;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public abstract class Thing implements Entity {

    private Location location;
    private final EntityType type;

    protected Thing(Location location, EntityType type) {
        this.location = location;
        this.type = type;
    }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    public EntityType getType() { return type; }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = getWorld().getNearbyEntities(location, x, y, z);
        nearby.remove(this);
        return nearby;
    }

    public void remove() { getWorld().getEntities().remove(this); }

    /**
     * Returns nothing in this stub, unlike Bukkit, whose teleport returns whether it succeeded.
     */
    public void teleport(Location to) {
        remove();
        location = to.clone();
        getWorld().getEntities().add(this);
    }
}
