// Stand-in for the Bukkit API.
package org.bukkit.entity;

public enum EntityType {

    PLAYER(Player.class), ARMOR_STAND(ArmorStand.class), FIREWORK(Firework.class), DROPPED_ITEM(Item.class),
    /**
     * Bukkit gives EnderPearl and Snowball, not Projectile.
     */
    ENDER_PEARL(Projectile.class), SNOWBALL(Projectile.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) { this.entityClass = entityClass; }

    public Class<? extends Entity> getEntityClass() { return entityClass; }
}
