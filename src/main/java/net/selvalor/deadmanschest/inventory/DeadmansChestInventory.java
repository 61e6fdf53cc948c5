/*
 * Holds a single three-row GUI that is shared by every player who runs the default command. The
 * centre slot shows an information item; its lore holds the chest health, the faction point
 * reward, the event status, the plugin's countdown and the last winning faction.
 * updateInformationItem rebuilds that item and swaps it in so the live values refresh. The other
 * two slots explain the rules and forward the player to the events command.
 */
package net.selvalor.deadmanschest.inventory;

import dev.triumphteam.gui.guis.Gui;
import dev.triumphteam.gui.guis.GuiItem;

import net.selvalor.crankedutils.utils.TimeUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;
import net.selvalor.deadmanschest.DeadmansChestPlugin;
import net.selvalor.deadmanschest.manager.DeadmansChestManager;
import net.selvalor.pvptop.data.FactionData;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DeadmansChestInventory {

    /**
     * Last built information item. Its lore is only as fresh as the most recent call to
     * buildDeadmansChestItem.
     */
    private ItemStack deadMansChestItemStack;

    private final DeadmansChestPlugin plugin;

    private final Gui deadMansChestInventory;

    public Gui getUI() {
        return deadMansChestInventory;
    }

    public DeadmansChestInventory(final DeadmansChestPlugin plugin) {

        this.plugin = plugin;

        this.deadMansChestInventory = new Gui(3, "Dead Mans Chest");

        // Cancels clicks by default so players cannot take items out of the menu.
        this.deadMansChestInventory.setDefaultClickAction(event -> event.setCancelled(true));

        // Needs the plugin's manager to exist already, since the lore reads its active state and
        // last winner.
        buildDeadmansChestItem();

        final ItemStack howToPlay = new ItemBuilder(Material.SIGN, "&b&lHow to Play?", new String[]{"&fThis is a competitive event which will", "&fstart twice per day, where factions compete", "&fto control, and destroy the chest", "", "&fThe objective is to destroy the chest,", "&fhowever you can &c&lONLY &fbreak the", "&fchest if your faction is the only faction", "&finside of the capture zone which surrounds", "&fthe dead mans chest.", "", "&fYour faction must work together to clear", "&fenemy players from the capture zone before", "&fyou can attempt to break the chest."}).colorize().build();
        final ItemStack viewAllEvents = new ItemBuilder(Material.ARROW, "&d&lAll Events", new String[]{"&fClick here to view all of the", "&fevents currently active on Cranked"}).colorize().build();

        // Positions are row then column: row 2 is the middle of the three rows, and columns 3, 5
        // and 7 are spread across the nine slots.
        deadMansChestInventory.setItem(2, 5, new GuiItem(getDeadMansChestItemStack()));
        deadMansChestInventory.setItem(2, 3, new GuiItem(howToPlay));

        // Closes the menu for any clicker, but only a Player can run the events command, so other
        // clickers just get the menu closed.
        deadMansChestInventory.setItem(2, 7, new GuiItem(viewAllEvents, event -> {

            event.getWhoClicked().closeInventory();

            if (event.getWhoClicked() instanceof Player) {
                ((Player) event.getWhoClicked()).performCommand("events");
            }

        }));

    }

    private String getNextChestTimeString() {
        // Shows "Now" while an event runs. Otherwise it shows the full formatted countdown from
        // getTimeUntilNextChest.
        return plugin.getDeadmansChestManager().isActive() ? "Now" : TimeUtils.formatMillisecondsInFull(plugin.getTimeUntilNextChest());
    }

    private String getActiveString() {
        return plugin.getDeadmansChestManager().isActive() ? "&a&lACTIVE" : "&c&lINACTIVE";
    }

    /**
     * Rebuilds the lore from current state and replaces the item at row 2, column 5, so status,
     * countdown and winner reflect the moment of the call.
     */
    public void updateInformationItem() {
        buildDeadmansChestItem();
        deadMansChestInventory.updateItem(2, 5, new GuiItem(getDeadMansChestItemStack()));
    }

    public void buildDeadmansChestItem() {

        this.deadMansChestItemStack = new ItemBuilder(Material.ENDER_CHEST, "&d&lDead Mans Chest &7(Information)", new String[]{"&fA competitive event on Cranked. Conquer", "&fall enemies and destroy the chest", "", "&dInformation:", " &f• Located at &d/warp nether", " &f• Chest has &d" + DeadmansChestManager.HEALTH + " &fHealth Points", " &f• Chest health is &dunique &fper faction", "", "&dRewards &7(Upon capture)", " &f• 3x Dead Mans Chest Lootbags", " &f• Gain &d+" + FactionData.Points.DEADMANS_CHEST.getPoints() + " &fFaction Points", "", "&dDead Mans Chest:", " &f• Event Status: " + getActiveString(), " &f• Next Event: &a" + getNextChestTimeString(), " &f• Captured Last: &d" + getLastFactionWon()}).colorize().build();

    }

    private String getLastFactionWon() {
        // Falls back to "None" when no faction has won; otherwise it shows the faction's tag.
        return this.plugin.getDeadmansChestManager().getLastFactionWon() == null ? "None" : this.plugin.getDeadmansChestManager().getLastFactionWon().getTag();
    }

    public ItemStack getDeadMansChestItemStack() {
        return deadMansChestItemStack;
    }

    public DeadmansChestPlugin getPlugin() {
        return plugin;
    }
}
