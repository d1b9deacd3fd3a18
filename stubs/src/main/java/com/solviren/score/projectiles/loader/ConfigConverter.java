// Stand-in for the framework library (com.solviren.score.projectiles.loader.ConfigConverter): brings a settings file of
// an older format up to date. The files read here are all of the current format: nothing to convert.
package com.solviren.score.projectiles.loader;

import java.io.File;

public class ConfigConverter {

    public static void update(File file) {
    }
}
