// Stand-in for the maker's utility plug-in.
package net.selvalor.crankedutils.utils;

import org.bukkit.ChatColor;

public final class CC {

    public static String translate(String text) { return ChatColor.translateAlternateColorCodes('&', text); }
}
