/*
 * Opens the plugin's menus and editors for Steve and checks them through the inventory printout:
 * the title, the size and what certain slots hold. Setup writes a Chair with one activator and a
 * plain Table and starts the server. Steve then places two chairs by right-click, and the console
 * places an ownerless table, so the placed-furniture menu has three entries to sort and filter.
 * open runs commands and cuts the printout at the open inventory, and slot pulls one slot's text
 * out of it. The editor test opens editors and moves back through them by calling openEditor and
 * openBackEditor on the loaded objects.
 */
package com.solviren.myfurniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solviren.myfurniture.furniture.Furniture;
import com.solviren.myfurniture.furniture.FurnitureManager;
import com.solviren.myfurniture.furniture.activators.FurnitureActivator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The menus and editors open as inventories with the right items. */
class EditorsTest extends ServerTestBase {

    @BeforeAll
    static void setUp() throws Exception {
        reset();
        // The activator named use gives the menu lore and the activator editor something to list.
        write("plugins/MyFurniture/furniture/Chair.yml", "displayFeatures: {itemModel: 'minecraft:oak_stairs'}",
                "activators:", "  use: {option: PLAYER_RIGHT_CLICK_ON, playerCommands: ['say used']}");
        write("plugins/MyFurniture/furniture/Table.yml", "displayFeatures: {itemModel: 'minecraft:oak_planks'}");
        start();
        // Two chairs placed by Steve at x 5 and 0, a table without owner at x -10.
        run("join Steve", "op Steve", "mf give Steve Chair 2", "setblock 0 63 1 stone", "setblock 5 63 1 stone",
                "tp Steve 5.5 64 0.5 0 60", "rightclick Steve", "wait 5", "tp Steve 0.5 64 0.5 0 60", "rightclick Steve",
                "mf place Table -10 64 0 world");
    }

    /** The open inventory's title and its slot lines, as `inventory Steve` prints them. */
    static String open(String... lines) {
        // The commands run first so the inventory they open is the one printed next.
        run(lines);
        String out = run("inventory Steve");
        // The cut drops the player-inventory lines before the open inventory; if nothing is open,
        // indexOf gives -1 and substring throws.
        return out.substring(out.indexOf("Open inventory"));
    }

    static String slot(String inv, int slot) {
        // The colon right after the number keeps slot 1 from matching "slot 10: ...". A slot that
        // is absent from the printout gives "", which the tests use as the empty check.
        Matcher m = Pattern.compile("slot " + slot + ": (.*)").matcher(inv);
        return m.find() ? m.group(1) : "";
    }

    @Test
    void menuOfAllFurniture() {
        // Both commands must open the same 54-slot list of all loaded furniture.
        for (String cmd : new String[]{"as Steve mf show", "as Steve mf editor"}) {
            String inv = open(cmd);
            assertTrue(inv.startsWith("Open inventory \"Furniture\" (54 slots)"), inv);
            // The activator lore has an empty entry before "- use"; Table has no activators, so
            // nothing follows "Activators: ".
            assertTrue(slot(inv, 0).contains("lore=[ID: Chair, Path: plugins/MyFurniture/furniture/Chair.yml, Activators: , - use] model=minecraft:oak_stairs"), inv);
            assertTrue(slot(inv, 1).contains("lore=[ID: Table, Path: plugins/MyFurniture/furniture/Table.yml, Activators: ] model=minecraft:oak_planks"), inv);
        }
    }

    @Test
    void furnitureEditorAndItsSubEditors() {
        String inv = open("as Steve mf edit Chair");
        assertTrue(inv.startsWith("Open inventory \"Furniture Editor (Chair)\" (27 slots)"), inv);
        Furniture chair = FurnitureManager.getInstance().getFurniture("Chair").get();
        // The filled slots are one per feature plus Back, Reset and Save. Splitting on the slot
        // prefix gives one more piece than there are slots, hence the -1.
        assertEquals(chair.getFeatures().size() + 3, inv.split("\n  slot ").length - 1, inv);
        assertTrue(slot(inv, 0).contains("\"Display features\"") && slot(inv, 0).contains("Item Model: minecraft:oak_stairs"), inv);
        assertTrue(slot(inv, 7).contains("\"Activators\"") && slot(inv, 10).contains("\"Storage features\""), inv);
        assertTrue(slot(inv, 18).contains("\"Back\"") && slot(inv, 19).contains("\"Reset\"") && slot(inv, 26).contains("\"Save\""), inv);
        assertTrue(run("as Steve mf edit Nope").contains("[Steve] [MyFurniture] This Furniture Nope doesn't exist"));
        assertTrue(run("as Steve mf edit").contains("/eb edit {BlockID}"));

        Player steve = Bukkit.getPlayerExact("Steve");
        // From here, editors are opened directly on the loaded objects, so open() is called
        // without commands and prints whatever is open.
        chair.getDisplayFeatures().openEditor(steve);
        inv = open();
        assertTrue(inv.startsWith("Open inventory \"Display features Editor\" (27 slots)"), inv);
        // Slot 10 holds an item and slot 11 is empty, which pins the display editor's layout.
        assertTrue(slot(inv, 0).contains("minecraft:oak_stairs") && !slot(inv, 10).isEmpty() && slot(inv, 11).isEmpty(), inv);
        assertTrue(slot(inv, 18).contains("\"Back\"") && slot(inv, 19).contains("\"Reset\"") && slot(inv, 26).contains("\"Save\""), inv);
        // Going back from the display editor returns to Chair's furniture editor.
        chair.getDisplayFeatures().openBackEditor(steve);
        assertTrue(open().startsWith("Open inventory \"Furniture Editor (Chair)\""));

        FurnitureActivator use = (FurnitureActivator) chair.getActivator("use");
        use.openEditor(steve);
        inv = open();
        assertTrue(inv.startsWith("Open inventory \"Activator Editor (use)\" (36 slots)"), inv);
        assertTrue(inv.contains("say used"), inv);
        assertTrue(slot(inv, 27).contains("\"Back\"") && slot(inv, 28).contains("\"Reset\"") && slot(inv, 35).contains("\"Save\""), inv);
        use.openBackEditor(steve); // the editor of its parent, the activators of Chair
        inv = open();
        assertTrue(inv.startsWith("Open inventory \"Editor\"") && slot(inv, 0).contains("Activator - (use)"), inv);
        // Back from the furniture editor leads to the 54-slot list of all furniture.
        chair.openBackEditor(steve);
        assertTrue(open().startsWith("Open inventory \"Furniture\" (54 slots)"));
    }

    @Test
    void placedFurnitureMenuSortsAndFilters() {
        // Three entries are placed: the ownerless Table at x -10 with usage -1, and Steve's chairs
        // at x 0 and 5.
        String inv = open("as Steve mf show-placed");
        assertTrue(inv.startsWith("Open inventory \"Placed furniture\" (54 slots)"), inv);
        assertTrue(inv.contains("lore=[ID: Table, Location: world -10 64 0, Owner: No Owner, Usage: -1, Variables: {}] model=minecraft:oak_planks"), inv);
        assertTrue(inv.contains("lore=[ID: Chair, Location: world 5 64 1, Owner: Steve"), inv);
        inv = open("as Steve mf show-placed sort:location");
        // Sorting by location orders them by x: -10, 0, 5.
        assertTrue(slot(inv, 0).contains("world -10") && slot(inv, 1).contains("world 0") && slot(inv, 2).contains("world 5"), inv);
        inv = open("as Steve mf show-placed sort:ID");
        assertTrue(slot(inv, 0).contains("Chair") && slot(inv, 2).contains("Table"), inv);
        inv = open("as Steve mf show-placed sort:owner");
        // Sorting by owner puts Steve's chairs before "No Owner".
        assertTrue(slot(inv, 0).contains("Steve") && slot(inv, 2).contains("No Owner"), inv);
        inv = open("as Steve mf show-placed filter:owner:steve sort:location");
        // The lower-case steve still selects Steve's two chairs, and the third slot stays empty.
        assertTrue(slot(inv, 0).contains("world 0") && slot(inv, 1).contains("world 5") && slot(inv, 2).isEmpty(), inv);
        // Two filters combine: only the Table in world remains, and slot 1 is empty.
        inv = open("as Steve mf show-placed filter:ID:Table filter:WORLD:world");
        assertTrue(slot(inv, 0).contains("Table") && slot(inv, 1).isEmpty(), inv);
        assertTrue(run("complete mf show-placed ").contains("sort:ID, sort:OWNER, sort:USAGE, sort:LOCATION, filter:ID:????, filter:OWNER:????, filter:WORLD:????"));
    }

    @Test
    void consoleGetsNoMenu() {
        // The console is not a player, so none of these menu commands prints anything.
        String out = run("mf show", "mf editor", "mf edit Chair", "mf show-placed sort:id");
        assertEquals("", out);
    }
}
