/*
 * Tests placing furniture by right-click and by /mf place, replacing and removing it, the world,
 * limit and permission checks, and finding placed furniture again after a restart and a chunk
 * reload. Setup first runs two separate server processes on the same files and keeps their output
 * in first and second. It then resets, writes the files again and starts the server used by the
 * ordered tests. It also registers a listener that counts FurniturePlaceEvent and cancels it while
 * cancel is set. The tests run in a fixed order because config writes and placed furniture carry
 * over between them.
 */
package com.solviren.myfurniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solviren.myfurniture.api.events.FurniturePlaceEvent;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Right-click placing, /mf place, replace, remove, remove-all, title, restart and chunk reload. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlacingTest extends ServerTestBase {

    /**
     * No variable x is ever set, so the answer is "No variable found" while the furniture at
     * 0,64,2 is found and "No Furniture found" while it is not.
     */
    static final String PAPI = "papi parse Steve %MyFurniture_variables_furniture:0,64,2,world_variable:x%";
    static String first, second;
    /**
     * The listener counts every place event, so the first test expects absolute counts of 1 and
     * then 2.
     */
    static int events;
    static boolean cancel;

    /**
     * Chair has a half-block-high box, a title and activators for place and break; Table has a
     * full block box and no title.
     */
    static void files() throws Exception {
        write("plugins/MyFurniture/furniture/Chair.yml", "displayFeatures: {itemModel: 'minecraft:oak_stairs', boundingBoxZones: {'0': {from: [0, 0, 0], to: [16, 8, 16]}}}",
                "title: {activeTitle: true, title: ['&eChair']}", "activators:", "  placed: {option: PLAYER_PLACE, playerCommands: ['say placed by %player%']}",
                "  broken: {option: PLAYER_BREAK, playerCommands: ['say broken by %player%']}");
        write("plugins/MyFurniture/furniture/Table.yml", "displayFeatures: {itemModel: 'minecraft:crafting_table', boundingBoxZones: {'0': {from: [0, 0, 0], to: [16, 16, 16]}}}");
    }

    @BeforeAll
    static void startServer() throws Exception {
        reset();
        files();
        // Restart: two server processes in the same folder.
        first = runProcess("setblock 0 63 2 stone", "join Steve", "op Steve", "mf give Steve Chair 2", "tp Steve 0.5 64 0.5 0 40", "rightclick Steve", "entities");
        // The second process runs completion and the placeholder after the restart, runs the
        // placeholder after the chunk unload, runs both again after the reload, then breaks the
        // chair.
        second = runProcess("join Steve", "op Steve", "complete mf replace ", PAPI, "as Steve mf show-placed", "inventory Steve", "chunk unload world 0 0", PAPI,
                "chunk load world 0 0", PAPI, "complete mf replace ", "tp Steve 0.5 64 0.5 0 40", "leftclick Steve", "entities", "inventory Steve");
        reset();
        files();
        start();
        run("setblock 0 63 2 stone", "setblock 2 63 2 stone", "join Steve", "op Steve");
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            void on(FurniturePlaceEvent e) {
                events++;
                e.setCancelled(cancel);
            }
        }, MyFurniture.plugin);
    }

    static long displays(String out) {
        // Each placed Chair adds two such lines, its item display and its title text display.
        return out.lines().filter(l -> l.contains("_DISPLAY world")).count();
    }

    @Test
    @Order(1)
    void rightClickPlacesOnTheBlockConsumesAndFires() {
        String out = run("mf give Steve Chair 2", "tp Steve 0.5 64 0.5 0 40", "rightclick Steve", "entities", "inventory Steve");
        // A right-click puts the chair where the look hits the block's top, at z 2.4 rather than
        // the centre, with its id in the entity data.
        assertTrue(out.contains("ITEM_DISPLAY world 0.5 64.5 2.4") && out.contains("pdc={score:mf-id=Chair") && out.contains("model=minecraft:oak_stairs"), out);
        assertTrue(out.contains("TEXT_DISPLAY world 0.5 66 2.4") && out.contains("text=\"Chair\""), out);
        // The place activator runs, and one of the two items is used up.
        assertTrue(out.contains("[Steve] placed by Steve") && out.contains("slot 0: BLUE_CANDLE x1"), out);
        assertEquals(1, events);
        // A cancelled place event leaves nothing and keeps the item.
        cancel = true;
        // The place is tried over the stone at 2 63 2; after cancelling, only the first chair's
        // two displays are left and the item stays at x1.
        out = run("tp Steve 2.5 64 0.5 0 40", "wait 6", "rightclick Steve", "entities", "inventory Steve");
        cancel = false;
        assertEquals(2, events);
        assertEquals(2, displays(out), out);
        assertTrue(out.contains("slot 0: BLUE_CANDLE x1"), out);
        // Sneaking aligns to the block's centre.
        out = run("sneak Steve on", "wait 6", "rightclick Steve", "sneak Steve off", "entities", "inventory Steve");
        // This place takes the last item, so the held slot is empty.
        assertTrue(out.contains("ITEM_DISPLAY world 2.5 64.5 2.5") && out.contains("held slot 0): empty"), out);
    }

    @Test
    @Order(2)
    void refusesOtherWorldsLimitsAndNoPermission() throws Exception {
        // With only other listed, placing in world is refused.
        write("plugins/MyFurniture/config.yml", "worlds: [other]");
        String out = run("mf remove-all-furniture-placed", "mf reload", "mf give Steve Chair 2", "tp Steve 0.5 64 0.5 0 40", "wait 6", "rightclick Steve", "entities");
        assertTrue(out.contains("[Steve] You can't place furniture in this world, Steve."), out);
        // The config is rewritten whole, dropping the worlds line; with a limit of 1, the place at
        // x 0 succeeds, the one at x 2 is refused, and 2 display lines remain.
        write("plugins/MyFurniture/config.yml", "placeLimits: {perPlayer: 1}");
        out = run("mf reload", "wait 6", "rightclick Steve", "tp Steve 2.5 64 0.5 0 40", "wait 6", "rightclick Steve", "entities");
        assertTrue(out.contains("[Steve] You have reached your furniture place limit (1 placed)."), out);
        assertEquals(2, displays(out), out);
        // The empty worlds list allows world again, so the deop is what refuses the place, and the
        // item stays.
        write("plugins/MyFurniture/config.yml", "worlds: []");
        out = run("mf reload", "mf remove-all-furniture-placed", "deop Steve", "wait 6", "rightclick Steve", "op Steve", "entities", "inventory Steve");
        assertTrue(out.contains("You don't have the permission myfurniture.furniture.Chair") && out.contains("BLUE_CANDLE x1"), out);
        assertEquals(0, displays(out), out);
    }

    @Test
    @Order(3)
    void consolePlacesReplacesAndRemoves() {
        // Only the first place succeeds; the bad x, world and id are each reported.
        String out = run("mf remove-all-furniture-placed", "mf clear Steve", "mf place Table 3 64 3 world", "mf place Table x 64 3 world",
                "mf place Table 3 64 3 nope", "mf place Nope 3 64 3 world", "entities");
        // A console place centres the Table in the block and sets yaw 180.
        assertTrue(out.contains("ITEM_DISPLAY world 3.5 64.5 3.5 yaw=180 pitch=0 pdc={score:mf-id=Table} item=BLUE_CANDLE x1 model=minecraft:crafting_table"), out);
        assertTrue(out.contains("Invalid X position: x") && out.contains("Invalid world: nope") && out.contains("Invalid furniture id: Nope"), out);
        // The Table is the only placed furniture, so completion yields just its uuid.
        String uuid = run("complete mf replace ").replace("Completions: ", "").trim();
        // The Chair's hitbox is half as high: a swing at the Table's upper half then misses, its lower half breaks a Chair.
        out = run("mf replace " + uuid + " Chair", "tp Steve 3.5 63.2 0.5 0 0", "leftclick Steve", "entities");
        // Replace keeps the entity, its position and its Table id in the entity data; only the
        // model changes to oak_stairs.
        assertTrue(out.contains("3.5 64.5 3.5 yaw=180 pitch=0 pdc={score:mf-id=Table} item=BLUE_CANDLE x1 model=minecraft:oak_stairs"), out);
        // The lower aim hits the Chair box and breaks it, and its item ends up in Steve's
        // inventory.
        out = run("wait 7", "tp Steve 3.5 62.7 0.5 0 0", "leftclick Steve", "inventory Steve");
        assertTrue(out.contains("tags={myfurniture:mf-id=Chair"), out);
        // Removing by coordinates deletes the entity and empties the uuid completion.
        out = run("mf place Table 3 64 3 world", "mf remove 3 64 3 world", "entities", "complete mf replace ");
        assertFalse(out.contains("3.5 64.5 3.5"), out);
        assertTrue(out.endsWith("Completions: \n"), out);
        out = run("mf place Chair 0 64 2 world", "mf place Table 3 64 3 world", "mf remove-all-furniture-placed", "entities");
        assertEquals(0, displays(out), out);
        // A furniture whose file is gone after a reload is still removed.
        run("mf place Chair 0 64 2 world");
        new java.io.File("plugins/MyFurniture/furniture/Chair.yml").delete();
        out = run("mf reload", "mf remove 0 64 2 world", "entities", "complete mf replace ");
        assertFalse(out.contains("ITEM_DISPLAY") || out.contains("internal error"), out);
        assertTrue(out.endsWith("Completions: \n"), out);
    }

    @Test
    @Order(4)
    void foundAgainAfterRestartAndChunkReload() {
        assertTrue(first.contains("[Steve] placed by Steve"), first);
        assertTrue(second.contains("lore=[ID: Chair, Location: world 0 64 2, Owner: Steve"), second);
        // /mf replace completes the entity's uuid after the restart and after the chunk reload, once each time.
        String uuid = first.replaceAll("(?s).*\n(\\S+) ITEM_DISPLAY.*", "$1");
        // The second process ran that completion twice, after the restart and after the chunk
        // load, and each must give exactly the uuid.
        assertEquals(2, second.lines().filter(("Completions: " + uuid)::equals).count(), second);
        String papi = second.substring(second.indexOf("> papi"));
        // In order: found with no variable after the restart, not found while unloaded, found
        // again after the load.
        assertTrue(papi.matches("(?s).*No variable found.*No Furniture found.*No variable found.*"), papi);
        assertTrue(second.contains("[Steve] broken by Steve") && second.contains("tags={myfurniture:mf-id=Chair"), second);
        // The break happened in the second process, so its last entities listing shows no
        // displays.
        assertEquals(0, displays(second.substring(second.indexOf("> entities"))), second);
    }
}
