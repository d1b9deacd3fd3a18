/*
 * Shares one server across ordered tests. startServer writes a Chair with click, scroll and two
 * custom-trigger activators, and a Bench with sit, storage, title, usage and a USES variable. It
 * places them 10 blocks apart at z 2, joins op Steve and points him at the Chair. Order matters.
 * Test 1's cooldown timing is the start, test 3 changes the Bench's usage until it is removed, and
 * test 4 stops the shared server and checks the Chair's saved values in a new process. count
 * tallies the lines that contain a given text.
 */
package com.solviren.myfurniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Click and scroll activators, sit, storage, usage, custom trigger, /mf modification. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UsingTest extends ServerTestBase {

    static final String BOX = "  boundingBoxZones: {'0': {from: [0, 0, 0], to: [16, 8, 16]}}";
    /**
     * %arg0% is the first word after the trigger in mf run-custom-trigger, as say1, x and y show
     * below.
     */
    static final String RING = "  ring: {option: CUSTOM_TRIGGER, displayCommands: ['say ring %arg0% %furniture_config_id%']}";
    /**
     * Puts Steve 2 blocks in front of each piece, facing +z (yaw 0) and looking down (pitch 30) at
     * it.
     */
    static final String LOOK_CHAIR = "tp Steve 0.5 64 0.5 0 30", LOOK_BENCH = "tp Steve 10.5 64 0.5 0 30";

    @BeforeAll
    static void startServer() throws Exception {
        reset();
        // use has its own 2-second cooldown, and all fires on either click.
        write("plugins/MyFurniture/furniture/Chair.yml", "displayFeatures:", "  itemModel: minecraft:oak_stairs", "  clickToBreak: 9", BOX,
                "activators:",
                "  use: {option: PLAYER_RIGHT_CLICK_ON, playerCommands: ['say %player% used %furniture_config_id%'], playerCooldownOptions: {cooldown: 2}}",
                "  all: {option: PLAYER_ALL_CLICK_ON, playerCommands: ['say all']}",
                "  left: {option: PLAYER_LEFT_CLICK_ON, playerCommands: ['say left']}",
                "  up: {option: PLAYER_SCROLL_UP_BY_TARGETING, playerCommands: ['say up']}",
                "  down: {option: PLAYER_SCROLL_DOWN_BY_TARGETING, playerCommands: ['say down']}",
                RING, "  other: {option: CUSTOM_TRIGGER, displayCommands: ['say other %arg0%']}");
        // Each use adds -1 to the usage shown by %usage% and adds 1 to USES, shown by %var_uses%.
        write("plugins/MyFurniture/furniture/Bench.yml", "displayFeatures:", "  itemModel: minecraft:oak_slab", BOX,
                "title: {activeTitle: true, title: ['&eBench %usage% %var_uses%']}",
                "sitFeatures: {playerCanSit: true}", "storageFeatures: {enable: true, title: '&8Chair storage'}",
                "activators:", RING,
                "  use: {option: PLAYER_RIGHT_CLICK_ON, usageModification: -1, playerCommands: ['say sat'],",
                "    variableUpdates: {v: {variableName: USES, type: MODIFICATION, value: '1'}}}");
        start();
        // LOOK_CHAIR comes last so the first test's clicks target the Chair.
        run("mf place Chair 0 64 2 world", "mf place Bench 10 64 2 world", "op Steve", "join Steve", LOOK_CHAIR);
    }

    static long count(String out, String part) {
        return out.lines().filter(l -> l.contains(part)).count();
    }

    @Test
    @Order(1)
    void clicksAndScrollsRunTheActivatorsOfTheirOption() {
        String first = run("rightclick Steve");
        assertTrue(first.contains("Steve used Chair") && first.contains("all"), first);
        assertFalse(first.contains("left") || first.contains("up") || first.contains("down"), first);
        // At once: the interaction lock; after it, the activator's own 2-second cooldown.
        assertEquals("", run("rightclick Steve"));
        // wait 6 ends the lock but not the cooldown, so use is refused while all still runs.
        String again = run("wait 6", "rightclick Steve");
        assertTrue(again.contains("cooldown") && again.contains("all") && !again.contains("used"), again);
        String left = run("leftclick Steve");
        assertTrue(left.contains("all") && left.contains("left") && !left.contains("used"), left);
        // Cursor right (0 to 1, and the wrap 8 to 0) is down; left (1 to 0, and the wrap 0 to 8) is up.
        assertEquals("[Steve] down\n", run("hotbar Steve 1"));
        assertEquals("[Steve] up\n", run("hotbar Steve 0"));
        assertEquals("[Steve] up\n", run("hotbar Steve 8"));
        assertEquals("[Steve] down\n", run("hotbar Steve 0"));
        // After wait 40, the 2-second cooldown is over and use works again.
        assertTrue(run("wait 40", "rightclick Steve").contains("Steve used Chair"));
    }

    @Test
    @Order(2)
    void customTriggerRunsTheNamedActivatorsOfEveryOrOneFurniture() {
        // With no block: every furniture that has a ring activator runs it, and other stays
        // silent.
        String all = run("mf run-custom-trigger trigger:ring say1");
        assertTrue(all.contains("ring say1 Chair") && all.contains("ring say1 Bench") && !all.contains("other"), all);
        // block:world:x:y:z picks only the piece at that block, and an empty block prints nothing.
        String one = run("mf run-custom-trigger trigger:ring block:world:0:64:2 x");
        assertTrue(one.contains("ring x Chair") && !one.contains("Bench"), one);
        assertEquals("", run("mf run-custom-trigger trigger:ring block:world:5:64:5 x"));
        // A bracketed list runs every named activator.
        String both = run("mf run-custom-trigger trigger:[ring,other] y");
        assertTrue(both.contains("ring y Chair") && both.contains("other y") && both.contains("ring y Bench"), both);
    }

    @Test
    @Order(3)
    void sitStorageUsageAndTitle() {
        assertTrue(run(LOOK_BENCH, "wait 6", "rightclick Steve").contains("sat"));
        String sitting = run("entities");
        // Sitting puts Steve on a mf-sit-entity vehicle, and the same click opens the 27-slot
        // storage.
        assertTrue(sitting.contains("name=Steve vehicle=") && sitting.contains("mf-sit-entity"), sitting);
        assertTrue(run("inventory Steve").contains("Open inventory \"Chair storage\" (27 slots)"));
        assertFalse(run("dismount Steve", "entities").contains("mf-sit-entity"));
        // Usage -1 is unlimited: the use above left the Bench; now 2 uses are left.
        run(LOOK_BENCH, "as Steve mf modification set usage 2", "as Steve mf modification set variable uses 0");
        // The title shows usage 2 and uses 0.
        assertTrue(run("entities").contains("text=\"Bench 2 0"), "the title shows the modified values");
        run("wait 6", "rightclick Steve");
        String used = run("entities");
        assertEquals(1, count(used, "CHEST_MINECART"), used);
        // One use takes usage from 2 to 1 and uses from 0 to 1.0, printed as a decimal; there is
        // still only one storage minecart.
        assertTrue(used.contains("score:usage=1") && used.contains("score:var-uses=1") && used.contains("text=\"Bench 1 1.0\""), used);
        // The next use, from usage 1, removes the Bench and its storage minecart.
        run("dismount Steve", LOOK_BENCH, "wait 6", "rightclick Steve");
        String broken = run("entities");
        assertEquals(0, count(broken, "CHEST_MINECART") + count(broken, "mf-id=Bench"), broken);
    }

    @Test
    @Order(4)
    void modificationChangesUsageAndVariablesThatSurviveARestart() throws Exception {
        run(LOOK_CHAIR);
        assertTrue(run("as Steve mf modification set usage 3").contains("Usage of Chair : 3"));
        assertTrue(run("as Steve mf show-placed", "inventory Steve").contains("ID: Chair, Location: world 0 64 2, Owner: No Owner, Usage: 3"));
        // modification adds to the current value, so 3 plus -1 gives 2.
        assertTrue(run("as Steve mf modification modification usage -1").contains("Usage of Chair : 2"));
        assertTrue(run("as Steve mf modification set variable color red").contains("Variable COLOR of Chair : red"));
        String usage = "/mf modification set|modification usage {amount}";
        // Each form gets the usage line: a missing amount, a missing variable value, a non-number,
        // no subcommand, or a console sender.
        for (String wrong : new String[] {"as Steve mf modification set usage", "as Steve mf modification set variable color",
                "as Steve mf modification set usage many", "as Steve mf modification", "mf modification set usage 3"})
            assertTrue(run(wrong).contains(usage), wrong);
        // Facing away (yaw 180, level) targets no furniture, so set also answers with the usage
        // line and changes nothing.
        assertTrue(run("tp Steve 0.5 64 0.5 180 0", "as Steve mf modification set usage 5").contains(usage));
        server.stop();
        // Cleared so @AfterAll doesn't stop it again; the process below uses the same folder.
        server = null;
        String after = runProcess("op Steve", "join Steve", "as Steve mf show-placed", "inventory Steve", "entities");
        // Usage 2 and COLOR red survive the restart, and the refused set usage 5 left no trace.
        assertTrue(after.contains("Usage: 2, Variables: {COLOR=red}") && after.contains("score:var-color=red"), after);
    }
}
