// Stand-in for the maker's utility plug-in.
package net.selvalor.crankedutils.utils;

public final class TimeUtils {

    public static String formatMilliseconds(long millis) {
        long seconds = millis / 1000;
        return seconds / 3600 + "h " + seconds % 3600 / 60 + "m " + seconds % 60 + "s";
    }

    public static String formatMillisecondsInFull(long millis) {
        long seconds = millis / 1000;
        return seconds / 3600 + " hours, " + seconds % 3600 / 60 + " minutes and " + seconds % 60 + " seconds";
    }
}
