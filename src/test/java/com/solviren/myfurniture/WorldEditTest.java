/*
 * Runs the furniture plug-in's WorldEdit and WorldGuard subcommands on a test server. It checks
 * both the chat replies and the server's entity dump, which the tests read line by line through
 * lines. Both tests share one server, started once with two furniture definitions and two opped
 * players. selectionAndRegion works at blocks x 0 to 2. errorsAndCompletion places nothing and
 * counts only entities at x 5.5.
 */
package com.solviren.myfurniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** /mf we-place, we-replace, we-remove on a WorldEdit selection, wg-fill-region on a WorldGuard region. */
class WorldEditTest extends ServerTestBase {

    /**
     * Steve's UUID, expected as the score:owner value on each display he places.
     */
    static final String STEVE = "5627dd98-e6be-3c21-b8a8-e92344183641";

    /**
     * Runs once for the class, so both tests share this server, its files and the two joined
     * players.
     */
    @BeforeAll
    static void startServer() throws Exception {
        reset();
        // These two files give the ids Chair and Table that completion lists later; Sofa has no
        // file and is rejected as an id.
        write("plugins/MyFurniture/furniture/Chair.yml", "displayFeatures: {itemModel: 'minecraft:oak_stairs'}");
        write("plugins/MyFurniture/furniture/Table.yml", "displayFeatures: {itemModel: 'minecraft:oak_planks'}");
        start();
        run("join Steve", "op Steve", "join Alex", "op Alex");
    }

    /** Lines of the output that match the pattern. */
    static long lines(String out, String regex) {
        // String.matches must match the whole line, so each pattern is wrapped in .*; the result
        // is how many dump lines match.
        return out.lines().filter(l -> l.matches(regex)).count();
    }

    @Test
    void selectionAndRegion() {
        // Steve stands at x 0 and then at x 2, so the selection spans blocks 0 to 2 at y 64, z 0.
        // That is three blocks and three chairs, each centred at x + 0.5, 64.5, 0.5.
        String out = run("tp Steve 0 64 0", "as Steve /pos1", "tp Steve 2 64 0", "as Steve /pos2", "as Steve mf we-place Chair", "entities");
        assertTrue(out.contains("[Steve] MyFurniture Furniture Chair placed: 3"), out);
        // Exactly one chair per block, each owned by Steve.
        for (int x = 0; x < 3; x++)
            assertEquals(1, lines(out, ".*ITEM_DISPLAY world " + x + ".5 64.5 0.5 .*mf-id=Chair, score:owner=" + STEVE + ".*"), out);
        // The blocks that hold one already are kept.
        assertTrue(run("as Steve mf we-place Table").contains("placed: 0"));

        // Replacing swaps all three in place: three Tables owned by Steve, and no Chair left.
        out = run("as Steve mf we-replace Table", "entities");
        assertTrue(out.contains("replaced by Table: 3"), out);
        assertEquals(3, lines(out, ".*ITEM_DISPLAY .*mf-id=Table, score:owner=" + STEVE + ".*"), out);
        assertEquals(0, lines(out, ".*mf-id=Chair.*"), out);

        // With true, the removed furniture is dropped as items: no display remains, and three ITEM
        // entities of Table lie at the old block centres.
        out = run("as Steve mf we-remove true", "entities");
        assertTrue(out.contains("Furniture removed: 3"), out);
        assertEquals(0, lines(out, ".*ITEM_DISPLAY.*"), out);
        assertEquals(3, lines(out, ".*ITEM world \\d.5 64.5 0.5 .*mf-id=Table.*"), out);

        // With false nothing is dropped, so the ITEM count stays at the three Table items from the
        // step before; the spaces in that pattern keep ITEM_DISPLAY lines out of it.
        out = run("as Steve mf we-place Chair", "as Steve mf we-remove false", "entities");
        assertTrue(out.contains("Furniture removed: 3"), out);
        assertEquals(0, lines(out, ".*ITEM_DISPLAY.*"), out);
        assertEquals(3, lines(out, ".* ITEM .*"), out);

        // r1 is defined from Steve's selection, still blocks 0 to 2, and filled from the console.
        // The brace right after Chair shows that no owner score follows, unlike the player
        // placements.
        out = run("as Steve rg define r1", "mf wg-fill-region world r1 Chair", "entities");
        assertTrue(out.contains("Furniture Chair placed in the region r1: 3"), out);
        assertEquals(3, lines(out, ".*ITEM_DISPLAY world \\d.5 64.5 0.5 .*mf-id=Chair}.*"), out);
    }

    @Test
    void errorsAndCompletion() {
        // Alex has no selection yet and the console is not a player, so each subcommand fails in
        // both ways.
        for (String sub : new String[] {"we-place Chair", "we-replace Chair", "we-remove true"}) {
            assertTrue(run("as Alex mf " + sub).contains("[Alex] [MyFurniture] You need a WorldEdit selection first"), sub);
            assertTrue(run("mf " + sub).contains("this command must be executed by a player"), sub);
        }
        // Both corners at Alex's block give a one-block selection at 5, 64, 5, which r2 takes.
        // Each later command then fails on one bad argument: furniture id, region, world or id.
        String out = run("tp Alex 5 64 5", "as Alex /pos1", "as Alex /pos2", "as Alex mf we-place Sofa", "as Alex rg define r2",
                "mf wg-fill-region world nowhere Chair", "mf wg-fill-region nether r2 Chair", "mf wg-fill-region world r2 Sofa", "entities");
        assertTrue(out.contains("[Alex] [MyFurniture] Invalid furniture id: Sofa"), out);
        assertTrue(out.contains("Invalid region: nowhere"), out);
        assertTrue(out.contains("Invalid world: nether"), out);
        assertTrue(out.contains("[MyFurniture] Invalid furniture id: Sofa"), out);
        // None of the failed commands placed anything at Alex's block.
        assertEquals(0, lines(out, ".*ITEM_DISPLAY world 5.5.*"), out);
        assertTrue(run("complete mf we-place ").contains("Completions: Chair, Table"));
        assertTrue(run("complete mf we-remove ").contains("Completions: true, false"));
    }
}
