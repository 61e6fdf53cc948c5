/*
 * Drives the dead man's chest plug-in end to end: tests issue commands, fire events and advance
 * ticks, then check blocks, entities, inventories, chat and the saved config.yml. startServer
 * builds a fresh server with an overworld and a nether, enables the plug-in with its data in a
 * per-test temporary folder, and places an admin far from the capture zone. Calling startServer
 * again after disablePlugin acts as a restart that sees only what was written to disk.
 * placeSetter, startEventFor and hit wrap shared steps, and call reports whether a listener
 * cancelled the event. Factions, the capture region and faction points live in static registries
 * that a new server does not clear.
 */
package net.selvalor.deadmanschest;

import static org.junit.jupiter.api.Assertions.*;

import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;

import java.io.File;
import java.time.*;
import java.util.*;
import java.util.stream.Collectors;

import net.selvalor.crankedutils.utils.CustomItemUtils;
import net.selvalor.crankedutils.utils.WorldGuardUtils;
import net.selvalor.pvptop.PvPTopAPI;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinPlayer;
import standin.StandinServer;

class DeadmansChestPluginTest {

    /**
     * JUnit gives each test a new empty folder; the plug-in keeps DeadmansChest/config.yml beneath
     * it, which savedConfig reads back.
     */
    @TempDir
    File plugins;

    private StandinServer server;
    private JavaPlugin plugin;
    private World nether;
    private StandinPlayer admin;
    /**
     * The chest spot at 10, 64, 10 in the nether, inside the 0–20 region that startEventFor
     * defines.
     */
    private Block spot;

    @BeforeEach
    void startServer() throws Exception {
        // null leaves the main class to enablePlugin's default; the timer test restarts with
        // ScheduledChestPlugin instead.
        startServer(null);
    }

    private void startServer(String mainClass) throws Exception {
        server = new StandinServer("world", "world_nether");
        nether = server.getWorld("world_nether");
        plugin = server.enablePlugin(plugins, mainClass);
        // At x -50 the admin is outside the capture region, so this factionless player never
        // blocks hits the way the loner at x 5 does.
        admin = player("admin", -50);
        // Needed for start, stop, debug and edit, which are refused without it.
        admin.addPermission("cranked.admin");
        spot = nether.getBlockAt(10, 64, 10);
    }

    @Test
    void restartBringsBackLocationsAndLastWinner() throws Exception {
        assertEquals("world_nether", savedConfig().getString("DEADMANS_CHEST_WORLD"));
        placeSetter(spot);
        server.disablePlugin(plugin);
        FileConfiguration saved = savedConfig();
        // Each location is saved as world;x;y;z with double coordinates, and before any capture
        // the last winner is "0", the wilderness id.
        assertEquals(Collections.singletonList("world_nether;10.0;64.0;10.0"), saved.getStringList("Locations"));
        assertEquals("0", saved.getString("LAST_CAPTURED_ID"));

        // Faction 7 must exist before the restart so the saved id resolves to the tag Red; saving
        // to the same path makes the next enable load the edited id.
        Factions.getInstance().createFaction("7", "Red");
        saved.set("LAST_CAPTURED_ID", "7");
        saved.save(new File(plugins, "DeadmansChest/config.yml"));
        startServer();
        // The chest can appear at spot only if the locations came back from disk.
        admin.performCommand("dmc start");
        assertEquals(Material.ENDER_CHEST, spot.getType());
        admin.performCommand("dmc");
        // Forty ticks, two seconds at 20 a second, give the GUI's once-a-second refresh time to
        // fill in the winner.
        server.tick(40);
        assertTrue(information().contains("Captured Last: §dRed"));
        server.disablePlugin(plugin);
        assertEquals("7", savedConfig().getString("LAST_CAPTURED_ID"));
    }

    @Test
    void guiOpensForPlayersUnderEveryAlias() {
        for (String label : new String[]{"deadmanschest", "dmc", "deadman", "deadmans", "deadchest"}) {
            // Closing first makes each alias open the GUI by itself.
            admin.closeInventory();
            admin.performCommand(label);
            assertEquals("§b§lHow to Play?", admin.getOpenInventory().getTopInventory().getItem(11).getItemMeta().getDisplayName());
        }
        // No capture yet, so the id is "0", shown as None.
        assertTrue(information().contains("Captured Last: §dNone"));
        assertEquals(Material.ARROW, admin.getOpenInventory().getTopInventory().getItem(15).getType());
        server.dispatchCommand(server.getConsoleSender(), "dmc");
        assertTrue(last(server.getConsoleSender().getMessages()).contains("can't be executed through the console"));
    }

    @Test
    void guiClicksAreCancelledAndAllEventsRunsEvents() {
        admin.performCommand("dmc");
        InventoryView view = admin.getOpenInventory();
        assertTrue(call(new InventoryClickEvent(view, 13)));
        assertSame(view, admin.getOpenInventory());
        // The arrow click is cancelled too, closes the GUI and runs a command as the player that
        // this server has not registered, hence the unknown-command reply.
        assertTrue(call(new InventoryClickEvent(view, 15)));
        assertNull(admin.getOpenInventory());
        assertEquals("Unknown command. Type \"/help\" for help.", last(admin.getMessages()));
    }

    @Test
    void informationItemFollowsTheEventEverySecond() {
        placeSetter(spot);
        admin.performCommand("dmc");
        server.tick(40);
        // (?s) lets .* cross the newlines that information() joins the lore with; the countdown is
        // spelled out in hours, minutes and seconds.
        assertTrue(information().matches("(?s).*INACTIVE.*Next Event: §a\\d+ hours, \\d+ minutes and \\d+ seconds.*"));
        admin.performCommand("dmc start");
        // One second of ticks is enough for the refresh to show ACTIVE and Now.
        server.tick(20);
        assertTrue(information().matches("(?s).*Status: §a§lACTIVE.*Next Event: §aNow.*"));
    }

    @Test
    void editGivesTheSetterOnlyWithAFreeSlot() {
        admin.performCommand("dmc editor");
        assertEquals("deadmansChestLocationSetter", CustomItemUtils.getCrankedCustomItem(admin.getInventory().getItem(0)));
        assertTrue(last(admin.getMessages()).contains("Received a dead mans chest location setter"));

        StandinPlayer full = player("full", -60);
        full.addPermission("cranked.admin");
        // With all 36 storage slots full, firstEmpty is -1, so edit gives nothing and sends no
        // message at all, not even a refusal.
        for (int slot = 0; slot < 36; slot++) {
            full.getInventory().setItem(slot, new ItemStack(Material.STONE));
        }
        full.performCommand("dmc edit");
        assertTrue(full.getMessages().isEmpty());
    }

    @Test
    void placingTheSetterRecordsItsSpotAndOtherBlocksAreLeftAlone() {
        // true means the placement was cancelled, so the setter block never lands in the world.
        assertTrue(placeSetter(spot));
        assertTrue(last(admin.getMessages()).endsWith("location at: X: 10, Y: 64, Z: 10 (world_nether)"));
        // Index 1, because an earlier sound reaches the admin during the same placeSetter call.
        assertEquals(Sound.SUCCESSFUL_HIT, admin.getSounds().get(1));
        // A second setter at the same spot; the save after disable still holds two entries, so
        // duplicates are not merged.
        placeSetter(spot);
        assertFalse(call(new BlockPlaceEvent(nether.getBlockAt(1, 64, 1), new ItemStack(Material.STONE), admin)));
        server.disablePlugin(plugin);
        assertEquals(2, savedConfig().getStringList("Locations").size());
    }

    @Test
    void startSpawnsOneChestWithItsNameTagAndAnnouncesIt() {
        StandinPlayer alice = player("alice", 0);
        placeSetter(spot);
        admin.performCommand("dmc start");
        assertEquals(Material.ENDER_CHEST, spot.getType());
        // The tag floats centred above the chest: block corner plus 0.5, 0.9 and 0.5.
        ArmorStand tag = entities(ArmorStand.class).get(0);
        assertEquals("§d§lDead Mans Chest", tag.getCustomName());
        assertTrue(!tag.isVisible() && tag.isSmall());
        assertEquals(Arrays.asList(10.5, 64.9, 10.5), Arrays.asList(tag.getLocation().getX(), tag.getLocation().getY(), tag.getLocation().getZ()));
        assertEquals(FireworkEffect.Type.STAR, entities(Firework.class).get(0).getFireworkMeta().getEffects().get(0).getType());
        assertTrue(alice.getMessages().contains(" §f• Status: §a§lACTIVE"));
        admin.performCommand("dmc start");
        // Without the players, 2 is the one tag and the one firework, so the second start added
        // nothing.
        assertEquals(2, nether.getEntities().size() - server.getOnlinePlayers().size());
    }

    @Test
    void timerStartsTheEventOnceTheCountdownReachesZero() throws Exception {
        startServer(ScheduledChestPlugin.class.getName());
        placeSetter(spot);
        // The field is static, so setLong takes null; the getter returns 1000 unchanged, so five
        // seconds of ticks still start nothing.
        plugin.getClass().getField("timeUntilNextChest").setLong(null, 1000L);
        server.tick(100);
        assertEquals(Material.AIR, spot.getType());
        plugin.getClass().getField("timeUntilNextChest").setLong(null, 0L);
        server.tick(20);
        assertEquals(Material.ENDER_CHEST, spot.getType());
    }

    @Test
    void countdownPointsAtTheNextFiveOClockInNewYork() throws Exception {
        // Called by reflection. The next 5:00 or 17:00 in New York is at most 12 hours away, so
        // even with the added second the total stays under 13 hours.
        long untilChest = (long) plugin.getClass().getMethod("getTimeUntilNextChest").invoke(plugin) + 1000L;
        ZonedDateTime next = Instant.ofEpochMilli(System.currentTimeMillis() + untilChest).atZone(ZoneId.of("America/New_York"));
        assertTrue(untilChest > 0 && untilChest <= 13 * 3_600_000L);
        // hour % 12 == 5 accepts both 5 and 17 o'clock.
        assertTrue(next.getHour() % 12 == 5 && next.getMinute() == 0);
    }

    @Test
    void hitsCountForTheClickersFactionOnceASecond() {
        StandinPlayer alice = startEventFor(Factions.getInstance().createFaction("1", "Red"), "alice");
        StandinPlayer ally = player("ally", 100);
        // ally at x 100 is outside the zone but, as a Red member, still gets the progress
        // messages.
        Factions.getInstance().getFactionById("1").getMembers().add(ally);
        assertTrue(hit(alice));
        assertTrue(last(ally.getMessages()).contains("§dalice §fis attacking the chest §d(§71/150§d)"));
        // A second hit in the same second is cancelled but not counted.
        assertTrue(hit(alice));
        server.tick(20);
        hit(alice);
        assertTrue(last(ally.getMessages()).contains("(§72/150§d)"));
        // Two progress messages only, so the uncounted hit sent none.
        assertEquals(2, hitMessages(alice));
        assertFalse(call(new PlayerInteractEvent(alice, nether.getBlockAt(11, 64, 10))));
    }

    @Test
    void onlyAFactionAloneInTheCaptureZoneCanHit() {
        StandinPlayer alice = startEventFor(Factions.getInstance().createFaction("1", "Red"), "alice");
        // At x 30 alice is outside the region; the hit is cancelled, yet the later count of zero
        // shows it added nothing.
        move(alice, 30);
        assertTrue(hit(alice));
        StandinPlayer loner = player("loner", 5);
        hit(loner);
        assertTrue(last(loner.getMessages()).contains("You must be in a faction"));
        assertEquals(Sound.ANVIL_LAND, loner.getSounds().get(0));

        // alice's hit is refused while the factionless loner stands at x 5 in the zone.
        move(alice, 12);
        hit(alice);
        assertTrue(last(alice.getMessages()).contains("while another faction is in the capture zone"));
        assertEquals(Sound.FIZZ, alice.getSounds().get(alice.getSounds().size() - 1));
        move(loner, 25);
        // The loner has left for x 25, but no tick has passed since alice's earlier attempts, and
        // this hit adds nothing either.
        hit(alice);
        server.tick(20);
        StandinPlayer rival = player("rival", 18);
        Factions.getInstance().createFaction("2", "Blue").getMembers().add(rival);
        hit(alice);
        // Every hit so far was outside the zone, in the same second or blocked by another faction,
        // so no progress message was sent.
        assertEquals(0, hitMessages(alice));
        move(rival, 25);
        server.tick(20);
        // Rival gone and a second passed: this is Red's first counted hit.
        hit(alice);
        assertEquals(1, hitMessages(alice));
    }

    @Test
    void theFirstFactionToItsOwn150thHitCapturesTheChest() {
        Faction red = Factions.getInstance().createFaction("1", "Red");
        StandinPlayer alice = startEventFor(red, "alice");
        // 149 hits a second apart, each counted, leave Red one short of 150.
        for (int i = 0; i < 149; i++) {
            hit(alice);
            server.tick(20);
        }
        StandinPlayer rival = player("rival", 12);
        Factions.getInstance().createFaction("2", "Blue").getMembers().add(rival);
        move(alice, 100);
        hit(rival);
        // Blue's own count starts at 1, so each faction keeps its own tally.
        assertTrue(last(rival.getMessages()).contains("(§71/150§d)"));
        move(rival, 100);
        move(alice, 12);
        // Opens the GUI so information() can read it after the capture.
        admin.performCommand("dmc");
        hit(alice);

        assertEquals(Material.AIR, spot.getType());
        assertTrue(entities(ArmorStand.class).isEmpty());
        // 50 points, the DEADMANS_CHEST value, go to Red.
        assertEquals(50, PvPTopAPI.getFactionData(red).getPoints());
        assertEquals("DeadMansChestLootbox", alice.getInventory().getItem(0).getItemMeta().getDisplayName());
        assertEquals(3, alice.getInventory().getItem(0).getAmount());
        assertTrue(admin.getMessages().containsAll(Arrays.asList(" §5• §dCapturing Faction: §fRed", " §5• §dCapturing Player: §falice")));
        // Index 0 is the star firework from the start; the capture adds a burst.
        assertEquals(FireworkEffect.Type.BURST, entities(Firework.class).get(1).getFireworkMeta().getEffects().get(0).getType());
        server.tick(25);
        // 25 ticks later one of the two fireworks is gone.
        assertEquals(1, entities(Firework.class).size());
        assertTrue(information().contains("Captured Last: §dRed"));
    }

    @Test
    void stopClearsOnlyAnEnderChestAndForgetsTheSpot() {
        placeSetter(spot);
        admin.performCommand("dmc start");
        admin.performCommand("dmc stop");
        assertEquals(Material.AIR, spot.getType());
        assertTrue(entities(ArmorStand.class).isEmpty());
        // With the event stopped, a click on spot is no longer cancelled.
        assertFalse(call(new PlayerInteractEvent(admin, spot)));
        admin.performCommand("dmc start");
        spot.setType(Material.STONE);
        admin.performCommand("dmc stop");
        // Stop removes only an ender chest, so stone at the spot survives.
        assertEquals(Material.STONE, spot.getType());
        admin.performCommand("dmc start");
        spot.setType(Material.AIR);
        admin.performCommand("dmc start");
        assertEquals(Material.ENDER_CHEST, spot.getType());
    }

    @Test
    void debugStopsTheEventAndClearsEveryRecordedLocation() {
        Block other = nether.getBlockAt(20, 64, 20);
        placeSetter(spot);
        placeSetter(other);
        admin.performCommand("dmc start");
        // start used one of the two locations; idle is whichever stayed air.
        Block idle = spot.getType() == Material.AIR ? spot : other;
        idle.setType(Material.ENDER_CHEST);
        // A chest and tag are planted at the idle spot, at the tag's usual offset, to show that
        // debug clears every recorded location, not only the one in use.
        nether.spawn(idle.getLocation().add(0.5, 0.9, 0.5), ArmorStand.class);
        admin.performCommand("dmc debug");
        assertEquals(Arrays.asList(Material.AIR, Material.AIR), Arrays.asList(spot.getType(), other.getType()));
        assertTrue(entities(ArmorStand.class).isEmpty());
        assertTrue(last(admin.getMessages()).contains("You have debugged all dead mans chests"));
    }

    @Test
    void adminCommandsAreRefusedWithoutThePermission() {
        StandinPlayer alice = player("alice", 0);
        placeSetter(spot);
        for (String command : new String[]{"dmc start", "dmc stop", "dmc debug", "dmc edit"}) {
            alice.performCommand(command);
            assertTrue(last(alice.getMessages()).contains("permission"), command);
        }
        assertEquals(Material.AIR, spot.getType());
        // firstEmpty 0 shows the refused edit handed over no setter.
        assertEquals(0, alice.getInventory().firstEmpty());
    }

    @Test
    void enderPearlsAreBlockedInTheEventWorldOnly() {
        StandinPlayer alice = player("alice", 0);
        assertTrue(call(new ProjectileLaunchEvent(new Projectile(alice.getLocation(), EntityType.ENDER_PEARL, alice))));
        assertTrue(last(alice.getMessages()).contains("You cannot use ender pearls"));
        assertFalse(call(new ProjectileLaunchEvent(new Projectile(alice.getLocation(), EntityType.SNOWBALL, alice))));
        alice.teleport(new Location(server.getWorld("world"), 0, 64, 0));
        assertFalse(call(new ProjectileLaunchEvent(new Projectile(alice.getLocation(), EntityType.ENDER_PEARL, alice))));
    }

    private StandinPlayer player(String name, int x) {
        // y is always 64 and z 0, so x alone decides whether a player is in the 0–20 region: 5, 12
        // and 18 are in; -50, -60, 25, 30 and 100 are out.
        return server.addPlayer(name, new Location(nether, x, 64, 0));
    }

    private StandinPlayer startEventFor(Faction faction, String name) {
        // Defines the region deadmanschest over x and z 0 to 20 and y 60 to 70, which holds spot.
        WorldGuardUtils.defineRegion("deadmanschest", new Location(nether, 0, 60, 0), new Location(nether, 20, 70, 20));
        StandinPlayer player = player(name, 12);
        faction.getMembers().add(player);
        placeSetter(spot);
        admin.performCommand("dmc start");
        return player;
    }

    private boolean placeSetter(Block block) {
        admin.performCommand("dmc edit");
        // edit fills the first empty slot, so firstEmpty() - 1 is that slot in a gap-free
        // inventory: empty, the setter goes to 0, firstEmpty becomes 1, and 1 - 1 is 0. A later
        // call still lands on a setter whether the new one stacked or took the next slot.
        return call(new BlockPlaceEvent(block, admin.getInventory().getItem(admin.getInventory().firstEmpty() - 1), admin));
    }

    private boolean hit(StandinPlayer player) {
        return call(new PlayerInteractEvent(player, spot));
    }

    private void move(StandinPlayer player, int x) {
        player.teleport(new Location(nether, x, 64, 0));
    }

    private boolean call(Event event) {
        // Runs every listener first; the tests read a cancelled event as one the plug-in handled.
        server.callEvent(event);
        return event.isCancelled();
    }

    private FileConfiguration savedConfig() {
        // Reads the file on disk, so only what the plug-in saved is seen.
        return FileConfiguration.load(new File(plugins, "DeadmansChest/config.yml"));
    }

    private <T extends Entity> List<T> entities(Class<T> type) {
        return nether.getEntities().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    private String information() {
        // Lore of the information item in slot 13; the GUI must be open.
        return String.join("\n", admin.getOpenInventory().getTopInventory().getItem(13).getItemMeta().getLore());
    }

    private static long hitMessages(StandinPlayer player) {
        // Every progress message contains /150, so this counts the counted hits reported to the
        // player.
        return player.getMessages().stream().filter(message -> message.contains("/150")).count();
    }

    private static String last(List<String> messages) {
        // Throws IndexOutOfBoundsException when no message was received.
        return messages.get(messages.size() - 1);
    }
}
