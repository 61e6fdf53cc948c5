/*
 * Replaces the plug-in's countdown with a static field that the test writes by reflection.
 */
package net.selvalor.deadmanschest;

// The plug-in with a countdown that the test sets, since the clock cannot be.
public class ScheduledChestPlugin extends DeadmansChestPlugin {

    public static long timeUntilNextChest;

    @Override
    public long getTimeUntilNextChest() {
        return timeUntilNextChest;
    }
}
