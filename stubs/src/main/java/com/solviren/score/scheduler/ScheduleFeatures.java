// Stand-in for the framework library (com.solviren.score.scheduler.ScheduleFeatures): the schedule settings of an
// activator a loop option runs. Loop activators run plainly here: no schedule setting is read.
package com.solviren.score.scheduler;

public class ScheduleFeatures {
}
