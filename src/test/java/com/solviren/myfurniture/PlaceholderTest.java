/*
 * Checks the variable placeholder that reads a placed furniture's variable through PlaceholderAPI.
 * Setup runs two server processes in the same folder. The first places a Chair, has Steve set
 * color to red and which to color on it, and parses several placeholders. The second only rejoins
 * and parses COLOR, so the value must survive a restart. answer finds the reply to one echoed
 * command in the captured output.
 */
package com.solviren.myfurniture;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** %MyFurniture_variables_furniture:X,Y,Z,WORLD_variable:NAME% through PlaceholderAPI. */
class PlaceholderTest extends ServerTestBase {

    /**
     * The placeholder reads variable color of the furniture at block 3,64,3 in world.
     */
    static final String COLOR = "papi parse Steve %MyFurniture_variables_furniture:3,64,3,world_variable:color%";
    static String first, second;

    @BeforeAll
    static void runs() throws Exception {
        reset();
        write("plugins/MyFurniture/furniture/Chair.yml", "displayFeatures:", "  itemModel: minecraft:oak_stairs",
                "  boundingBoxZones:", "    '0': {from: [0, 0, 0], to: [16, 16, 16]}");
        // Steve stands three blocks in front of the chair, facing it, so the modification commands
        // he runs reach it.
        first = runProcess("mf place Chair 3 64 3 world", "op Steve", "join Steve", "tp Steve 3.5 64 0.5 0 30",
                "as Steve mf modification set variable color red", "as Steve mf modification set variable which color", COLOR,
                "papi parse Steve %MyFurniture_variables_furniture:3.7,64.2,3.9,world_variable:COLOR%",
                "papi parse Steve %MyFurniture_variables_furniture:5,64,3,world_variable:color%",
                "papi parse Steve %MyFurniture_variables_furniture:3,64,3,nether_variable:color%",
                "papi parse Steve %MyFurniture_variables_furniture:3,64,3,world_variable:size%",
                "papi parse Steve 50% of %other_x% and %MyFurniture_nothing%",
                "papi parse Steve <%MyFurniture_variables_furniture:3,64,3,world_variable:{MyFurniture_variables_furniture:3,64,3,world_variable:which}%>");
        second = runProcess("join Steve", COLOR);
    }

    /** The line printed right after the echo of that console line. */
    static String answer(String out, String line) {
        // The echo is "> " + line + "\n", so skipping line.length() + 3 characters from i lands on
        // the reply. For line "x", the reply starts at i + 4.
        int i = out.indexOf("> " + line + "\n");
        // If the command was never echoed, the whole output is returned so the failed assertion
        // shows it.
        if (i < 0) return "(not run) " + out;
        String rest = out.substring(i + line.length() + 3);
        return rest.substring(0, rest.indexOf('\n'));
    }

    @Test
    void givesThePlacedFurnituresVariableAlsoAfterARestart() {
        assertEquals("red", answer(first, COLOR), first);
        assertEquals("red", answer(second, COLOR), second);
    }

    @Test
    void answersForOtherBlocksWorldsVariablesAndLeavesOtherTexts() {
        // Fractional coordinates fall in block 3,64,3, and COLOR finds the variable set as color.
        assertEquals("red", answer(first, "papi parse Steve %MyFurniture_variables_furniture:3.7,64.2,3.9,world_variable:COLOR%"), first);
        assertEquals("No Furniture found", answer(first, "papi parse Steve %MyFurniture_variables_furniture:5,64,3,world_variable:color%"), first);
        assertEquals("Invalid world", answer(first, "papi parse Steve %MyFurniture_variables_furniture:3,64,3,nether_variable:color%"), first);
        assertEquals("No variable found", answer(first, "papi parse Steve %MyFurniture_variables_furniture:3,64,3,world_variable:size%"), first);
        // Text with no MyFurniture variable placeholder in it comes back unchanged.
        assertEquals("50% of %other_x% and %MyFurniture_nothing%", answer(first, "papi parse Steve 50% of %other_x% and %MyFurniture_nothing%"), first);
        // The inner {..} placeholder gives the name of the variable read.
        assertEquals("<red>", answer(first, "papi parse Steve <%MyFurniture_variables_furniture:3,64,3,world_variable:{MyFurniture_variables_furniture:3,64,3,world_variable:which}%>"), first);
    }
}
