// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Bukkit's Color is an RGB class, not an enum.
 */
public enum Color { AQUA, PURPLE, YELLOW, ORANGE }
