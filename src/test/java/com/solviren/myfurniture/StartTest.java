/*
 * Runs the server as its own process on an emptied folder, types mf and mf reload, and checks the
 * log for the banners, the new furniture folder, zero configurations, help text, the reload and an
 * exception-free shutdown.
 */
package com.solviren.myfurniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** The plug-in enables in an empty server folder and /mf answers. */
class StartTest extends ServerTestBase {

    @Test
    void enablesAndAnswers() throws Exception {
        reset();
        String out = runProcess("mf", "mf reload");
        // The banner frames the start and the reload.
        assertEquals(4, out.split("================ MyFurniture ================", -1).length - 1, out);
        assertTrue(Files.isDirectory(Paths.get("plugins/MyFurniture/furniture")));
        assertTrue(out.contains("Amount of Furniture configurations loaded: 0"), out);
        assertTrue(out.contains("/mf give-folder"), out);
        assertTrue(out.contains("has been reloaded"), out);
        assertTrue(out.contains("Disabling MyFurniture"), out);
        assertFalse(out.contains("Exception"), out);
    }
}
