// Stand-in for the framework library (com.solviren.score.events.loop.LoopManager): keeps the activators with a loop
// option. Loop activators are plain here: they are kept, not run on a schedule.
package com.solviren.score.events.loop;

import com.solviren.score.features.custom.activators.activator.SActivator;
import com.solviren.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;

public class LoopManager {

    private static LoopManager instance;
    private final List<SActivator> loopActivators = new ArrayList<>();

    public static LoopManager getInstance() {
        if (instance == null) instance = new LoopManager();
        return instance;
    }

    public void addLoopActivator(SActivator activator) {
        if (!loopActivators.contains(activator)) loopActivators.add(activator);
    }

    public void removeLoopActivator(SActivator activator) {
        loopActivators.remove(activator);
    }

    /** Forgets the loop activators of that plug-in (before its objects load again). */
    public void resetLoopActivators(SPlugin sPlugin) {
        loopActivators.removeIf(a -> a.getSPlugin() == sPlugin);
    }
}
