// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.util.*;

public class SimpleCommandMap implements CommandMap {

    protected final Map<String, Command> knownCommands = new HashMap<>();

    /**
     * fallbackPrefix is ignored here, while Bukkit also registers each command under
     * fallbackPrefix:label.
     */
    public boolean register(String label, String fallbackPrefix, Command command) {
        for (String alias : command.getAliases()) {
            knownCommands.putIfAbsent(alias.toLowerCase(), command);
        }
        return knownCommands.putIfAbsent(label.toLowerCase(), command) == null;
    }

    public Command getCommand(String name) { return knownCommands.get(name.toLowerCase()); }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = getCommand(words[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
