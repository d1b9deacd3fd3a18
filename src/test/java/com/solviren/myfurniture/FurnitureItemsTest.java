/*
 * Tests the commands that give, give-folder, drop, take, clear and inspect furniture items for
 * Steve. Setup loads a Chair in a chairs subfolder and a Table, then starts the server with Steve
 * joined as op. Before each test, Steve's inventory is cleared and hotbar slot 0 is selected, so
 * every test starts empty and holding slot 0. Results are read from the inventory and entities
 * printouts.
 */
package com.solviren.myfurniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Furniture items: give, give-folder, drop, take, clear, inspect. */
class FurnitureItemsTest extends ServerTestBase {

    /**
     * The text is left unclosed after the Chair id so that further tags may follow in the
     * printout.
     */
    static final String CHAIR = "model=minecraft:oak_stairs tags={myfurniture:mf-id=Chair";

    @BeforeAll
    static void setUp() throws Exception {
        reset();
        write("plugins/MyFurniture/furniture/chairs/Chair.yml", "displayFeatures: {itemModel: 'minecraft:oak_stairs'}");
        write("plugins/MyFurniture/furniture/Table.yml", "displayFeatures: {itemModel: 'minecraft:crafting_table'}");
        start();
        run("join Steve", "op Steve");
    }

    @BeforeEach
    void emptyInventory() {
        // The inventory is cleared through Bukkit directly, not by a command.
        inventory().clear();
        run("hotbar Steve 0");
    }

    static Inventory inventory() {
        return Bukkit.getPlayerExact("Steve").getInventory();
    }

    @Test
    void give() {
        run("mf give Steve Chair 2");
        String inv = run("inventory Steve");
        assertTrue(inv.contains("slot 0: BLUE_CANDLE x2 lore=[, Made with MyFurniture] " + CHAIR), inv);
        // Split with -1 keeps trailing pieces, so the count of "Made with" is pieces minus one;
        // one match means both chairs stacked as x2 in slot 0.
        assertEquals(1, inv.split("Made with", -1).length - 1, inv);
        assertTrue(run("mf give Nobody Chair").contains("Invalid player"));
        assertTrue(run("mf give Steve Nope").contains("Invalid id"));
        // The failed gives leave the inventory as it was.
        assertEquals(inv, run("inventory Steve"));
    }

    @Test
    void giveFolder() {
        run("mf give-folder Steve chairs");
        String inv = run("inventory Steve");
        // give-folder gives one of each furniture in chairs and nothing from the top folder.
        assertTrue(inv.contains("x1 lore=[, Made with MyFurniture] " + CHAIR), inv);
        assertFalse(inv.contains("Table"), inv);
    }

    @Test
    void drop() {
        run("mf drop Table 1 0 64 5 world");
        String out = run("entities");
        // The dropped item lies at the exact coordinates 0 64 5, not at the block centre.
        assertTrue(out.matches("(?s).* ITEM world 0 64 5 item=BLUE_CANDLE x1 .*model=minecraft:crafting_table tags=\\{myfurniture:mf-id=Table.*"), out);
    }

    /** Takes slot by slot: a stack no larger than what is owed is emptied, the rest comes from the next one. */
    @Test
    void take() {
        run("mf give Steve Chair 3", "mf give Steve Table");
        run("mf take Steve Chair 1");
        assertTrue(run("inventory Steve").contains("slot 0: BLUE_CANDLE x2 "));
        // Slot 4 gets the same kind of stack, so Chair is now x2 in slot 0 and x2 in slot 4.
        inventory().setItem(4, inventory().getItem(0));
        // Trace: 3 are owed; slot 0's x2 is not more than 3, so it is emptied and 1 is still owed;
        // slot 4 then drops from x2 to x1.
        run("mf take Steve Chair 3");
        String inv = run("inventory Steve");
        assertFalse(inv.contains("slot 0:"), inv);
        assertTrue(inv.contains("slot 4: BLUE_CANDLE x1 "), inv);
        assertTrue(inv.contains("mf-id=Table"), inv);
        assertTrue(run("mf take Steve Nope").contains("This furniture doesn't exist"));
        assertTrue(run("mf take Nobody Chair").contains("Invalid player for Nobody"));
        assertTrue(run("mf take Steve").contains("Invalid command"));
        // The failed takes change nothing.
        assertEquals(inv, run("inventory Steve"));
    }

    @Test
    void inspect() {
        run("mf give Steve Chair");
        String out = run("as Steve mf inspect");
        assertTrue(out.contains("[Steve] >> Furniture usage: -1"), out);
        assertTrue(out.contains("[Steve] >> Furniture owner (name): Steve"), out);
        assertTrue(out.contains("[Steve] >> Furniture id: Chair"), out);
        run("hotbar Steve 5");
        // Hotbar slot 5 is empty, so there is no furniture item to inspect.
        assertTrue(run("as Steve mf inspect").contains("it's not an Furniture"));
    }

    @Test
    void clear() {
        // The stone lands in slot 1 between the two furniture stacks; clear removes only the items
        // with an mf-id tag and leaves the stone in place.
        run("mf give Steve Chair 2", "give Steve stone 3", "mf give Steve Table");
        run("mf clear Steve");
        String inv = run("inventory Steve");
        assertFalse(inv.contains("mf-id"), inv);
        assertTrue(inv.contains("slot 1: STONE x3"), inv);
    }
}
