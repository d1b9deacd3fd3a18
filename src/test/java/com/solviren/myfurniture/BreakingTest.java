/*
 * Tests breaking placed furniture with left-click swings on a server driven by console-style
 * commands. The @BeforeAll writes five chair configs that differ in one extra line and starts the
 * server. It then registers a listener that counts FurnitureBreakEvent and cancels it while the
 * static cancel flag is set. Each test calls place to reset the world and Steve's inventory before
 * swinging. The test then reads the entities and inventory printouts to see whether the displays
 * are gone and where the item went.
 */
package com.solviren.myfurniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solviren.myfurniture.api.events.FurnitureBreakEvent;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Swinging at a furniture's hitbox breaks it. */
class BreakingTest extends ServerTestBase {

    /**
     * Incremented by the listener for every break event in every test, so a test compares against
     * a snapshot taken before its own swings rather than against zero.
     */
    static int events;
    /**
     * Read by the listener on each event; a test sets it around a single swing and clears it right
     * after, so the other swings see uncancelled breaks.
     */
    static boolean cancel;

    /**
     * The config has three shared lines (model with a half-block-high box, title, and a broken
     * activator) followed by the extra lines. Only the id "Hard" gets clickToBreak 3; every other
     * id gets 1.
     */
    static void chair(String id, String... more) throws Exception {
        String[] lines = new String[more.length + 3];
        lines[0] = "displayFeatures: {itemModel: 'minecraft:oak_stairs', clickToBreak: " + (id.equals("Hard") ? 3 : 1)
                + ", boundingBoxZones: {'0': {from: [0, 0, 0], to: [16, 8, 16]}}}";
        lines[1] = "title: {activeTitle: true, title: ['&eChair']}";
        lines[2] = "activators: {broken: {option: PLAYER_BREAK, playerCommands: ['say broken by %player%']}}";
        // Extra lines land from index 3 on; for "Hard", which passes none, the array holds just
        // the three shared lines.
        System.arraycopy(more, 0, lines, 3, more.length);
        write("plugins/MyFurniture/furniture/" + id + ".yml", lines);
    }

    @BeforeAll
    static void startServer() throws Exception {
        reset();
        // The files are written before start() so they load at startup; each id changes one drop
        // or break option.
        chair("Chair", "dropType: IN_THE_INVENTORY");
        chair("Ground", "dropType: ON_THE_GROUND");
        chair("NoDrop", "dropBlockIfItIsBroken: false");
        chair("Hard");
        chair("OnlyEI", "onlyBreakableWithEI: [hammer]");
        start();
        // The stone at y 63 gives the furniture at 0 64 2 something to stand on; op gives Steve
        // the myfurniture.furniture.<id> permission that the last test removes.
        run("setblock 0 63 2 stone", "join Steve", "op Steve");
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            void on(FurnitureBreakEvent e) {
                events++;
                e.setCancelled(cancel);
            }
        }, MyFurniture.plugin);
    }

    /** Clears the world of furniture and Steve's inventory, places ID at 0 64 2 and turns Steve to it. */
    static void place(String id) {
        // Steve stands at 0.5 64 0.5 with yaw 0 and pitch 40, facing +z and looking down at the
        // furniture two blocks ahead; the wait gives the server ticks before the first swing.
        run("mf remove-all-furniture-placed", "mf clear Steve", "mf place " + id + " 0 64 2 world", "tp Steve 0.5 64 0.5 0 40", "wait 7");
    }

    /**
     * The item display sits at the block centre half a block up and the title text display stands
     * above it; both must be listed for the furniture to count as standing.
     */
    static boolean standing(String out) {
        return out.contains("ITEM_DISPLAY world 0.5 64.5 2.5") && out.contains("TEXT_DISPLAY world 0.5 66 2.5");
    }

    @Test
    void swingBreaksIntoInventoryAndFires() {
        int n = events;
        place("Chair");
        String out = run("leftclick Steve", "entities", "inventory Steve");
        // IN_THE_INVENTORY: both displays are gone, the activator's say ran, and the item with the
        // Chair id tag is in slot 0.
        assertFalse(out.contains("_DISPLAY"), out);
        assertTrue(out.contains("[Steve] broken by Steve") && out.contains("slot 0: BLUE_CANDLE x1") && out.contains("tags={myfurniture:mf-id=Chair"), out);
        assertEquals(n + 1, events);
        // A cancelled break still reaches the listener, so the count rises, but the furniture
        // stays and the held slot stays empty.
        cancel = true;
        place("Chair");
        out = run("leftclick Steve", "entities", "inventory Steve");
        cancel = false;
        assertEquals(n + 2, events);
        assertTrue(standing(out) && out.contains("held slot 0): empty"), out);
    }

    @Test
    void dropsOnTheGroundOrNothing() {
        place("NoDrop");
        String out = run("leftclick Steve", "entities", "inventory Steve");
        // With dropBlockIfItIsBroken false, only one entity remains, so neither a display nor a
        // dropped item is left.
        assertTrue(out.contains("broken by Steve") && out.contains("1 entities") && out.contains("held slot 0): empty"), out);
        place("Ground");
        out = run("leftclick Steve", "entities", "inventory Steve");
        // ON_THE_GROUND drops an ITEM entity at the furniture's position carrying its id tag, and
        // the inventory stays empty.
        assertTrue(out.contains(" ITEM world 0.5 64.5 2.5 ") && out.contains("tags={myfurniture:mf-id=Ground}") && out.contains("held slot 0): empty"), out);
        assertFalse(out.contains("_DISPLAY"), out);
    }

    @Test
    void clickToBreakCountsSwingsWithinTwoSeconds() {
        place("Hard");
        // Hard needs 3 swings: two swings 7 ticks apart leave it standing, and the third, about 14
        // ticks after the first, breaks it.
        assertTrue(standing(run("leftclick Steve", "wait 7", "leftclick Steve", "wait 7", "entities")));
        assertFalse(run("leftclick Steve", "entities").contains("_DISPLAY"));
        place("Hard");
        // The 42-tick wait is longer than two seconds (40 ticks), so the count restarts at the
        // second swing and reaches only 2 by the third.
        String out = run("leftclick Steve", "wait 42", "leftclick Steve", "wait 7", "leftclick Steve", "entities");
        assertTrue(standing(out) && !out.contains("broken by"), out);
    }

    @Test
    void swingsThatBreakNothing() {
        place("Chair");
        // Three swings fail: one facing away (yaw 180), one from z -6, far beyond reach, and one
        // after deop, which yields the permission message.
        String out = run("tp Steve 0.5 64 0.5 180 40", "leftclick Steve", "wait 7", "tp Steve 0.5 64 -6 0 10", "leftclick Steve", "wait 7",
                "deop Steve", "tp Steve 0.5 64 0.5 0 40", "leftclick Steve", "op Steve", "entities");
        assertTrue(standing(out) && out.contains("[Steve] [MyFurniture] You don't have the permission myfurniture.furniture.Chair"), out);
        // From 5.2 blocks (within interactionRange 6) the same swing breaks it.
        assertTrue(run("wait 7", "tp Steve 0.5 64 -3 0 15", "leftclick Steve").contains("broken by Steve"));
        // OnlyEI may only be broken with the hammer item, so a bare-handed swing leaves it
        // standing and runs no activator.
        place("OnlyEI");
        out = run("leftclick Steve", "entities");
        assertTrue(standing(out) && !out.contains("broken by"), out);
    }
}
