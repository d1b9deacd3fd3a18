/*
 * Checks loading furniture files at start and on reload, a bad config value, deletion, /mf
 * checkevents and tab completion. The tests run in a fixed order because they share one server
 * whose files and placed furniture carry over. Setup writes a Chair in a subfolder and a Table
 * with a bad interactionRange, then places a Table in a separate server process. It then starts
 * the server with the Probe plug-in, so startup finds an existing placed furniture. Probe fills
 * postLoad at the post-load event, and the first test reads it together with the startup log.
 */
package com.solviren.myfurniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.solviren.myfurniture.api.load.MyFurniturePostLoadEvent;
import com.solviren.myfurniture.furniture.FurnitureManager;
import com.solviren.myfurniture.furniture.activators.Option;
import com.solviren.myfurniture.furniture.placedfurniture.FurniturePlacedManager;

import hehehe.EntityFurnitureLoader;

/** Furniture files loaded at start and on reload, deleted, checkevents, tab completion. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FurnitureFilesTest extends ServerTestBase {

    static final String DIR = "plugins/MyFurniture/furniture/";
    static final String TABLE = "displayFeatures: {itemModel: 'minecraft:crafting_table'}";
    /**
     * The whole server log up to the end of startup, kept for the first test.
     */
    static String startLog;
    /**
     * Counts of furniture, placed furniture and entities as Probe sees them when the post-load
     * event fires.
     */
    static String postLoad;

    /** A plug-in enabled before MyFurniture: notes what is ready when the post-load event comes. */
    public static class Probe extends JavaPlugin implements Listener {
        @Override
        public void onEnable() {
            Bukkit.getPluginManager().registerEvents(this, this);
        }

        @EventHandler
        public void onPostLoad(MyFurniturePostLoadEvent e) throws Exception {
            // The entity set is a private field, read by reflection; its size is the number of
            // furniture entities the loader holds when the event fires.
            Field f = EntityFurnitureLoader.class.getDeclaredField("entities");
            f.setAccessible(true);
            postLoad = FurnitureManager.getInstance().getLoadedObjects().size() + " furniture, "
                    + FurniturePlacedManager.getInstance().getCacheCopy().size() + " placed, "
                    + ((Set<?>) f.get(EntityFurnitureLoader.getInstance())).size() + " entities";
        }
    }

    static double range(String id) {
        // The chained get calls assume the id is loaded and its range has a value.
        return FurnitureManager.getInstance().getFurniture(id).get().getInteractionRange().getValue().get();
    }

    @BeforeAll
    static void setUp() throws Exception {
        reset();
        write(DIR + "chairs/Chair.yml", "displayFeatures: {itemModel: 'minecraft:oak_stairs'}",
                "activators:", "  use: {option: PLAYER_RIGHT_CLICK_ON, playerCommands: ['say used']}");
        // "abc" is not a number, so loading logs an error and the Table keeps a range of 6.0, as
        // the first test checks.
        write(DIR + "Table.yml", TABLE, "interactionRange: abc");
        // A separate server process places the Table, and its placed data stays in the folder for
        // the start below.
        runProcess("mf place Table 3 64 3 world");
        write("probe/plugin.yml", "name: Probe", "main: " + Probe.class.getName(), "version: 1");
        // The probe folder is passed alongside the plug-in classes so the server loads Probe too.
        server = StandInServer.start(Paths.get(""), List.of(Paths.get("probe").toAbsolutePath(), pluginClasses()));
        startLog = server.log();
    }

    @Test
    @Order(1)
    void loadsAtStart() {
        assertTrue(startLog.contains("Amount of Furniture configurations loaded: 2"), startLog);
        // (?s) lets .* cross lines; the error must name the key, the value and the file, in that
        // order.
        assertTrue(startLog.matches("(?s).*ERROR.*interactionRange.*abc.*Table.*"), startLog);
        assertEquals(6.0, range("Table"));
        // The event fires after both configs, the Table placed in the earlier process and its
        // entity are all loaded.
        assertEquals("2 furniture, 1 placed, 1 entities", postLoad);
    }

    @Test
    @Order(2)
    void reloads() throws Exception {
        assertTrue(run("mf reload").contains("loaded: 2"));
        // After the value is fixed, reloading just the Table id picks up 4.0.
        write(DIR + "Table.yml", TABLE, "interactionRange: 4.0");
        assertTrue(run("mf reload Table").contains("Furniture Table has been reloaded"));
        assertEquals(4.0, range("Table"));
        assertTrue(run("mf reload folder:chairs").contains("The folder chairs has been reloaded"));
        assertTrue(run("mf reload folder:nope").contains("The folder nope does not exist"));
        assertTrue(run("mf reload Nope").contains("The ID Nope specified is not valid"));
    }

    @Test
    @Order(3)
    void checkEventsAndCompletion() {
        String out = run("mf checkevents");
        // Only Chair's use activator is loaded, so PLAYER_RIGHT_CLICK_ON is the only option
        // printed true.
        for (Option o : Option.values())
            assertTrue(out.contains(o.name() + " >> " + (o == Option.PLAYER_RIGHT_CLICK_ON)), out);
        assertEquals("Completions: reload, replace, remove, remove-all-furniture-placed\n", run("complete mf re"));
        String reload = run("complete mf reload ");
        for (String s : List.of("Chair", "Table", "folder:chairs")) assertTrue(reload.contains(s), reload);
        // After an id, delete completes only confirm.
        assertEquals("Completions: confirm\n", run("complete mf delete Table "));
    }

    @Test
    @Order(4)
    void deletes() {
        Path file = Paths.get(DIR + "Table.yml");
        // Without confirm, delete only asks and keeps the file.
        assertTrue(run("mf delete Table").contains("confirm"));
        assertTrue(Files.exists(file));
        assertTrue(run("mf delete Table confirm").contains("Furniture Table deleted"));
        assertFalse(Files.exists(file));
        // Deleting the config also removes the placed Table's entity.
        assertFalse(run("entities").contains("Table"));
        assertTrue(run("mf reload").contains("loaded: 1"));
        assertTrue(run("mf delete Table confirm").contains("Furniture Table not found"));
    }

    /** The free edition loads at most 15 furniture files. */
    @Test
    @Order(5)
    void freeEditionLimit() throws Exception {
        for (int i = 0; i < 15; i++) write(DIR + "A" + i + ".yml", "interactionRange: 5.0");
        String out = run("mf reload");
        assertTrue(out.contains("loaded: 15"), out);
        assertTrue(out.contains("Limit of 15 furniture configurations reached in this edition: the file plugins/MyFurniture/furniture/chairs/Chair.yml"), out);
    }
}
