/*
 * Defines the /deadmanschest command and its aliases through the annotation command framework.
 * With no subcommand it opens the shared information GUI for the player. The start, stop, edit and
 * debug subcommands need the cranked.admin permission. They either delegate to the plugin's
 * manager or hand out the location-setter item.
 */
package net.selvalor.deadmanschest.commands;

import me.mattstudios.mf.annotations.Alias;
import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.annotations.Permission;
import me.mattstudios.mf.annotations.SubCommand;
import me.mattstudios.mf.base.CommandBase;

import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.CustomItemUtils;
import net.selvalor.crankedutils.utils.InventoryUtils;
import net.selvalor.crankedutils.utils.SoundUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.deadmanschest.DeadmansChestPlugin;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@Command("deadmanschest")
@Alias({"dmc", "deadman", "deadmans", "deadchest"})
public class DeadmansChestCommand extends CommandBase {

    private final DeadmansChestPlugin plugin;

    public DeadmansChestCommand(final DeadmansChestPlugin deadmansChestPlugin) {
        this.plugin = deadmansChestPlugin;
    }

    @Default
    public void defaultCommand(final Player player) {

        this.plugin.getDeadmansChestInventory().getUI().open(player);

    }

    // Forces a start through the manager, outside the timed schedule. The confirmation is sent
    // whatever state the manager was in.
    @SubCommand("start")
    @Permission("cranked.admin")
    public void startCommand(final CommandSender commandSender) {

        this.plugin.getDeadmansChestManager().start();

        commandSender.sendMessage(CC.translate("&d&lDead Mans Chest &8\u27a5 &7You have forcefully started a dead mans chest event"));

    }

    // Only a player with a free inventory slot gets the item. Otherwise the command does nothing
    // and sends no message.
    @SubCommand("edit")
    @Alias("editor")
    @Permission("cranked.admin")
    public void editCommand(final Player player) {

        if (InventoryUtils.hasAvailableSlot(player)) {

            final ItemBuilder itemBuilder = new ItemBuilder(Material.CHEST, "&d&lDead Mans Chest Location Setter", new String[]{"&7Place this chest down at the", "&7locations that you want the", "&7DMC events to spawn at"});
            // Tags the built chest with the custom item id deadmansChestLocationSetter, which
            // marks it apart from a plain chest with the same name and lore.
            final ItemStack itemStack = CustomItemUtils.setCrankedCustomItem(itemBuilder.colorize().build(), "deadmansChestLocationSetter");

            player.getInventory().addItem(itemStack);

            player.sendMessage(CC.translate("&d&lDead Mans Chest &8\u27a5 &7&7Received a dead mans chest location setter"));

            SoundUtils.tryPlaySuccessSound(player);

        }

    }

    // Stops the event unconditionally and always sends the confirmation, even if no event was
    // running.
    @SubCommand("stop")
    @Permission("cranked.admin")
    public void stopCommand(final CommandSender commandSender) {

        this.plugin.getDeadmansChestManager().stop();

        commandSender.sendMessage(CC.translate("&d&lDead Mans Chest &8\u27a5 &7You have forcefully stopped the ongoing dead mans chest event"));

    }

    // Stops a running event first, then has the manager clean up its chests. The stop message is
    // sent only when an event was active, while the debug message is always sent.
    @SubCommand("debug")
    @Permission("cranked.admin")
    public void debugCommand(final CommandSender commandSender) {

        if (this.plugin.getDeadmansChestManager().isActive()) {

            this.plugin.getDeadmansChestManager().stop();
            commandSender.sendMessage(CC.translate("&d&lDead Mans Chest &8\u27a5 &7You have forcefully stopped the ongoing dead mans chest event"));

        }

        this.plugin.getDeadmansChestManager().debugAndRemoveDeadMansChests();

        commandSender.sendMessage(CC.translate("&d&lDead Mans Chest &8\u27a5 &7You have debugged all dead mans chests"));

    }

}
