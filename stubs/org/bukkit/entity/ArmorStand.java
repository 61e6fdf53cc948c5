// Stand-in for the Bukkit API; whether the name shows and gravity only matter to a client.
package org.bukkit.entity;

import org.bukkit.Location;

import standin.Thing;

public class ArmorStand extends Thing {

    private String customName;
    private boolean visible = true;
    private boolean small;

    public ArmorStand(Location location) { super(location, EntityType.ARMOR_STAND); }

    public String getCustomName() { return customName; }

    public void setCustomName(String customName) { this.customName = customName; }

    /**
     * Does nothing here, unlike Bukkit, which keeps this setting on the entity.
     */
    public void setCustomNameVisible(boolean customNameVisible) {
    }

    public void setGravity(boolean gravity) {
    }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isSmall() { return small; }

    public void setSmall(boolean small) { this.small = small; }
}
