// Stand-in for the framework library (com.solviren.score.sobject.sactivator.SOption): what triggers an activator
// (a plug-in's own options, or the global ones of OptionGlobal).
package com.solviren.score.sobject.sactivator;

public interface SOption {

    String getName();

    /** true: run on a schedule by the loop manager, not by an event. */
    boolean isLoopOption();
}
