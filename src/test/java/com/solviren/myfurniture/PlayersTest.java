/*
 * Drives one shared server through what players see: startServer places Chairs at z 2 and z 40,
 * makes Steve an operator, joins Steve and Alex, and keeps that output in joins. The tests run in
 * @Order sequence and build on each other. The render test moves Steve away and back. The limit
 * test rewrites Steve's settings and adds a third Chair. The editor test reads the value 1 that
 * the limit test wrote. settingsOf and chairAt find a player's settings YAML by UUID and a Chair's
 * display line in the entities listing.
 */
package com.solviren.myfurniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Join, player settings, rendering by distance and count, untracking, /mf settings and actionbar. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlayersTest extends ServerTestBase {

    /**
     * Joins happen only once, in startServer, so their output is kept here for the first test to
     * check.
     */
    static String joins;

    @BeforeAll
    static void startServer() throws Exception {
        // Empties the working folder first, so files left by another test class can't change the
        // config or furniture that gets loaded.
        reset();
        // One Chair type with a single zone half a block high (8 of 16 pixels); every Chair placed
        // in this class uses it.
        write("plugins/MyFurniture/furniture/Chair.yml", "displayFeatures:", "  itemModel: minecraft:oak_stairs",
                "  boundingBoxZones:", "    '0': {from: [0, 0, 0], to: [16, 8, 16]}");
        // Starts from the jar's own config and swaps only the empty resourcePackUrl; if that
        // default text changed, replace would match nothing and the pack assertions would fail.
        String config = new String(MyFurniture.class.getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
        write("plugins/MyFurniture/config.yml", config.replace("resourcePackUrl: ''", "resourcePackUrl: 'https://example.org/p.zip'"));
        // Reports 9.9 as the latest version against the plug-in's 1.0, so the op's join gets the
        // out-of-date notice.
        write("standin.properties", "latestVersion.79024=9.9");
        start();
        // Places the Chairs before the joins so both players arrive with them present; Steve is
        // made op before joining, which is what the required pack and the op-only notice depend
        // on.
        joins = run("mf place Chair 0 64 2 world", "mf place Chair 0 64 40 world", "op Steve", "join Steve", "join Alex");
    }

    static Path settingsOf(String name) {
        // The UUID comes from the online player, so this works only after that player has joined.
        return Paths.get("plugins/SCore/player_settings/" + Bukkit.getPlayerExact(name).getUniqueId() + ".yml");
    }

    /** The item display line of the Chair at that z in the entities listing. */
    static String chairAt(String entities, int z) {
        // Matches by y and by the block-centre z, e.g. z 2 gives " 64.5 2.5", and a Chair placed
        // at z -2 is found with z -1 (" 64.5 -1.5"); returns "" when nothing matches, so the
        // asserts fail instead of throwing.
        return entities.lines().filter(l -> l.contains("ITEM_DISPLAY") && l.contains(" 64.5 " + z + ".5")).findFirst().orElse("");
    }

    @Test
    @Order(1)
    void joinWritesSettingsSendsPackAndTellsOpsOnly() throws Exception {
        // The file written on join holds these three defaults in exactly this order and format.
        assertEquals("maxFurnitureRendered: 250\nviewDistanceFurniture: 150.0\nmaxDistanceBoundingBoxCalculation: 5.0\n",
                Files.readString(settingsOf("Steve")));
        // Only the op Steve's pack is marked required.
        assertTrue(joins.contains("Resource pack sent to Steve: https://example.org/p.zip (required)"), joins);
        assertTrue(joins.contains("Resource pack sent to Alex: https://example.org/p.zip"), joins);
        assertTrue(joins.contains("[Steve] MyFurniture (Only for op)  Your version of MyFurniture is out of date. (Current: 1.0) (Latest: 9.9)"), joins);
        // No line at all is addressed to Alex, the non-op, so the version notice goes to ops only.
        assertFalse(joins.contains("[Alex]"), joins);
    }

    @Test
    @Order(2)
    void rendersBordersAndDisplaysByDistanceAndUntracking() {
        // Only the Chair 2 blocks away is within the 5-block hitbox distance: its border entities only.
        String near = run("wait 10", "packets Steve");
        // Spawn and metadata counts are twice the attribute and passenger counts.
        assertTrue(near.contains("WrapperPlayServerSpawnEntity: 44") && near.contains("WrapperPlayServerEntityMetadata: 44")
                && near.contains("WrapperPlayServerUpdateAttributes: 22") && near.contains("WrapperPlayServerSetPassengers: 22"), near);
        // Nothing has been destroyed yet.
        assertFalse(near.contains("DestroyEntities"), near);
        // 400 blocks away both leave Steve's tracking range: untracked, hidden, borders destroyed; Alex keeps them.
        String far = run("tp Steve 0.5 64 400.5", "wait 10", "packets Steve", "entities");
        // One destroy packet removes the near Chair's borders.
        assertTrue(far.contains("WrapperPlayServerDestroyEntities: 1"), far);
        assertTrue(chairAt(far, 2).endsWith("hidden-from=[Steve]") && chairAt(far, 40).endsWith("hidden-from=[Steve]"), far);
        String back = run("tp Steve 0.5 64 0.5", "wait 10", "packets Steve", "entities");
        // Coming back gives 88 spawns, double the first check, and clears every hidden-from mark.
        assertTrue(back.contains("WrapperPlayServerSpawnEntity: 88"), back);
        assertFalse(back.contains("hidden-from"), back);
    }

    @Test
    @Order(3)
    void maxFurnitureRenderedShowsOnlyTheNearest() throws Exception {
        // Leaves only maxFurnitureRendered: 1 in the file; the reload in the next run comes after
        // this write.
        Files.writeString(settingsOf("Steve"), "maxFurnitureRendered: 1\n");
        // Of two Chairs at the same distance, one is shown and the other hidden.
        String out = run("mf place Chair 0 64 -2 world", "mf reload", "wait 10", "entities");
        // The z 40 Chair is hidden. Of the z 2 and z -2 Chairs, both 2 blocks from Steve, exactly
        // one is hidden, without fixing which.
        assertTrue(chairAt(out, 40).endsWith("hidden-from=[Steve]"), out);
        assertEquals(1, Stream.of(chairAt(out, 2), chairAt(out, -1)).filter(l -> l.contains("hidden-from")).count(), out);
    }

    @Test
    @Order(4)
    void settingsEditorAndActionbarAreInGameCommands() throws Exception {
        String editor = run("as Steve mf settings", "inventory Steve");
        // Value 1 is the one the previous test wrote, so this test depends on Order 3 running
        // first.
        assertTrue(editor.contains("name=\"Max furniture rendered\" lore=[Config key: maxFurnitureRendered, Value: 1,"), editor);
        assertTrue(editor.contains("Config key: viewDistanceFurniture, Value: 150.0") && editor.contains("Config key: maxDistanceBoundingBoxCalculation, Value: 5.0"), editor);
        assertEquals("[Steve] The actionbar is now disabled\n[Steve] The actionbar is now enabled\n", run("as Steve mf actionbar off", "as Steve mf actionbar on"));
        String console = run("mf settings", "mf actionbar off");
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // refusal, even one at the very end: both console commands are refused.
        assertEquals(2, console.split("This is only an In-game command !", -1).length - 1, console);
        // Alex never got op.
        assertTrue(run("as Alex mf settings").contains("You don't have the permission myfurniture.cmd.settings"));
        // Settings that can't be read: nothing opens, nothing fails.
        Files.writeString(Paths.get("plugins/SCore/player_settings/" + UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes(StandardCharsets.UTF_8)) + ".yml"), "maxFurnitureRendered: [\n");
        String bob = run("join Bob", "op Bob", "as Bob mf settings", "wait 10", "inventory Bob");
        assertFalse(bob.contains("Exception") || bob.contains("internal error") || bob.contains("Open inventory"), bob);
    }
}
