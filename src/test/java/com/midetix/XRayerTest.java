/*
 * Exercises the plug-in end to end on the test Server. Before each test it uses a fresh temporary
 * folder, loads the plug-in from plugin.yml on the test class path and joins Steve with the
 * xrayer.use and xrayer.filters permissions. Tests act only through typed command lines, raw-slot
 * clicks, window closes and tab completion. They then check the window Steve has open, the
 * messages he received and the contents of filters.yml. The open helper teleports before
 * dispatching because the viewer's layout depends on where Steve stands and which way he faces,
 * and saved rereads the file under Steve's random UUID.
 */
package com.midetix;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test loads the plug-in from its plugin.yml on the stand-in server, as the host does. */
class XRayerTest {

    /**
     * JUnit makes a new empty folder for every test, so each one starts without config.yml or
     * filters.yml and no saved filters carry over.
     */
    @TempDir
    File folder;
    Server server;
    Player steve;
    /**
     * load places the data folder at plugins/ plus the name in plugin.yml, so this path holds only
     * while that name is X-Rayer.
     */
    File filters;

    @BeforeEach
    void enable() throws Exception {
        server = new Server(folder);
        // The test class loader is the one that sees plugin.yml and the plug-in's main class.
        server.load(getClass().getClassLoader());
        // Steve holds both permissions; the denial test joins a separate player who has none.
        steve = server.join("Steve", "xrayer.use", "xrayer.filters");
        filters = new File(folder, "plugins/X-Rayer/filters.yml");
    }

    /**
     * Teleports first because the viewer's layout depends on Steve's block and yaw at dispatch; it
     * returns whatever window is open afterwards, which is still the old one if the command opened
     * none.
     */
    private Inventory open(float yaw, String line) {
        steve.teleport(new Location(server.getWorld(), 0.5, 64, 0.5, yaw));
        server.dispatch(steve, line);
        return steve.getOpenInventory();
    }

    /**
     * Keeps an empty slot (null) apart from one holding an AIR item, since with no filters the
     * viewer fills slots with AIR but leaves filtered-out slots empty.
     */
    private static Material type(Inventory inventory, int slot) {
        return inventory.getItem(slot) == null ? null : inventory.getItem(slot).getType();
    }

    /**
     * Rereads filters.yml on each call, so only what the plug-in has actually written counts; when
     * Steve has no entry the result is an empty list.
     */
    private List<String> saved() {
        return YamlConfiguration.loadConfiguration(filters).getStringList("players." + steve.getUniqueId());
    }

    @Test
    void enablingWritesBothFilesAndTheConsoleIsToldToBeAPlayer() {
        assertTrue(new File(folder, "plugins/X-Rayer/config.yml").isFile() && filters.isFile());
        List<String> console = new ArrayList<>();
        // A sender that only records its messages and is not a Player, so the plug-in must refuse
        // it.
        server.dispatch(console::add, "/xrayer");
        // This message carries no § colour codes, unlike the ones sent to players below.
        assertEquals(List.of("[X-Rayer] You must be a player to run that command!"), console);
    }

    @Test
    void viewerShowsTheLayersBelowTurnedToEachDirection() {
        // Steve stands on block (0, 64, 0), so the gold is two east and one down, and the diamond
        // is three south and three down.
        server.getWorld().setType(2, 63, 0, GOLD_ORE);
        server.getWorld().setType(0, 61, 3, DIAMOND_ORE);
        // yaw, direction, slot of the gold ore (x+2, one down) and of the diamond ore (z+3, three down)
        Object[][] cases = {{0f, "South", 11, 0}, {180f, "North", 15, 0}, {-90f, "East", 0, 34}, {90f, "West", 0, 28}};
        for (Object[] c : cases) {
            Inventory view = open((Float) c[0], "/xrayer");
            assertEquals("X-Rayer", view.getTitle());
            assertEquals("\u00a7bSteve", view.getItem(4).getItemMeta().getDisplayName());
            assertEquals(List.of("\u00a77Facing: \u00a7f" + c[1]), view.getItem(4).getItemMeta().getLore());
            // Rows 1 to 5 are the layers one to five below him, column 4 is his own column, and
            // the nine columns run from his left to his right. Facing south, +x is on his left, so
            // the gold lands at 9 + 4 − 2 = 11. Facing east, +z is on his right, so the diamond
            // three down lands at 27 + 4 + 3 = 34. A block off that line, such as the ore straight
            // ahead, has no slot; it is written as 0 because the pane check comes first.
            for (int slot = 0; slot < 54; slot++) {
                assertEquals(slot == 4 ? PLAYER_HEAD : slot < 9 ? BLACK_STAINED_GLASS_PANE : slot == (int) c[2] ? GOLD_ORE
                        : slot == (int) c[3] ? DIAMOND_ORE : AIR, type(view, slot), c[1] + " slot " + slot);
            }
        }
    }

    @Test
    void missingPermissionsAndUnknownArgumentsGetTheirMessages() {
        // Alex has neither permission, so each of his two commands is refused with the same
        // message.
        Player alex = server.join("Alex");
        server.dispatch(alex, "/xrayer");
        server.dispatch(alex, "/xrayer filters");
        server.dispatch(steve, "/xrayer foo");
        // Steve passes the permission checks, so only the unknown or extra argument is rejected.
        server.dispatch(steve, "/xrayer filters b");
        String denied = "\u00a78[\u00a7bX-Rayer\u00a78] \u00a7cYou do not have permission to do that.";
        assertEquals(List.of(denied, denied), alex.getMessages());
        String unknown = "\u00a78[\u00a7bX-Rayer\u00a78] \u00a7cUnknown command. Use /xrayer or /xrayer filters.";
        assertEquals(List.of(unknown, unknown), steve.getMessages());
    }

    @Test
    void filterEditorShowsTheSavedMaterialsFromSlotNine() throws Exception {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(filters);
        yaml.set("players." + steve.getUniqueId(), List.of("STONE", "COAL_ORE"));
        yaml.save(filters);
        Inventory editor = open(0, "/xrayer filters");
        assertEquals("X-Rayer Filters", editor.getTitle());
        assertEquals("\u00a7bSteve's filters", editor.getItem(4).getItemMeta().getDisplayName());
        // Saved names fill the editor in list order from slot 9, right after the top row.
        assertEquals(List.of(STONE, COAL_ORE), List.of(type(editor, 9), type(editor, 10)));
        assertNull(editor.getItem(11));
    }

    @Test
    void clicksAreCancelledInTheViewerAndTheEditorsTopRowOnly() {
        open(0, "/xrayer");
        assertTrue(server.click(steve, 4, null).isCancelled());
        assertTrue(server.click(steve, 30, STONE).isCancelled());
        // Raw slot 60 lies beyond the 54-slot window, so this is a click in Steve's own inventory
        // that would push the stone into the window's first empty slot; the viewer cancels it as
        // well.
        assertTrue(server.click(steve, 60, STONE).isCancelled());
        open(0, "/xrayer filters");
        assertTrue(server.click(steve, 8, STONE).isCancelled());
        assertFalse(server.click(steve, 9, STONE).isCancelled());
        // Raw slot -999 is outside the window, where the clicked inventory is null; the editor
        // lets such clicks through.
        assertFalse(server.click(steve, -999, null).isCancelled());
    }

    @Test
    void closingTheEditorSavesFiltersThatTheViewerApplies() {
        // One layer below Steve, stone sits on +x and +z and dirt on -x and -z; coal sits five
        // layers down under his feet.
        server.getWorld().setType(1, 63, 0, STONE);
        server.getWorld().setType(-1, 63, 0, DIRT);
        server.getWorld().setType(0, 63, 1, STONE);
        server.getWorld().setType(0, 63, -1, DIRT);
        server.getWorld().setType(0, 59, 0, COAL_ORE);
        open(0, "/xrayer filters");
        // The coal at slot 20 repeats the one at slot 9, and the saved list keeps each material
        // once, in slot order.
        server.click(steve, 9, COAL_ORE);
        server.click(steve, 12, STONE);
        server.click(steve, 20, COAL_ORE);
        server.close(steve);
        assertEquals(List.of("COAL_ORE", "STONE"), saved());
        // yaw, slot of the stone, slot of the dirt
        for (int[] c : new int[][] {{0, 12, 14}, {180, 14, 12}, {-90, 14, 12}, {90, 12, 14}}) {
            Inventory view = open(c[0], "/xrayer");
            // Stone and coal match the saved filters. Dirt and the air under his feet (slot 13) do
            // not, so those slots stay null.
            assertEquals(List.of(STONE, COAL_ORE), List.of(type(view, c[1]), type(view, 49)));
            assertNull(view.getItem(c[2]));
            assertNull(view.getItem(13));
        }
        open(0, "/xrayer filters");
        // Clicking with nothing held empties both filter slots, so closing saves an empty list.
        server.click(steve, 9, null);
        server.click(steve, 10, null);
        server.close(steve);
        assertEquals(List.of(), saved());
        // With no filters left the viewer shows every block again, so the dirt on -x reappears at
        // slot 14 when facing south.
        assertEquals(DIRT, type(open(0, "/xrayer"), 14));
    }

    @Test
    void tabCompletionOffersFiltersOnlyForItsStart() {
        // tabComplete splits on single spaces and keeps the last word, so the completer receives
        // the single argument f, a prefix of filters.
        assertEquals(List.of("filters"), server.tabComplete(steve, "/xrayer f"));
        assertEquals(List.of(), server.tabComplete(steve, "/xrayer x"));
    }
}
