// Stand-in for the framework library (com.solviren.score.features.custom.activators.activator.SActivatorWithLoopFeature):
// an activator that loop options can run on a schedule.
package com.solviren.score.features.custom.activators.activator;

import com.solviren.score.scheduler.ScheduleFeatures;

public interface SActivatorWithLoopFeature {

    ScheduleFeatures getScheduleFeatures();

    /** What the loop runs once for every object holding this activator (null: nothing). */
    Runnable getRunnableForAll();
}
