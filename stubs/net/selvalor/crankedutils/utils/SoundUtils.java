// Stand-in for the maker's utility plug-in.
package net.selvalor.crankedutils.utils;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public final class SoundUtils {

    public static void tryPlaySuccessSound(Player player) { player.playSound(player.getLocation(), Sound.LEVEL_UP, 1, 1); }
}
