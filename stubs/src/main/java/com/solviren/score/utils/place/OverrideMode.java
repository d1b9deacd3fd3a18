// Stand-in for the framework library (com.solviren.score.utils.place.OverrideMode): what placing does with what is already there.
package com.solviren.score.utils.place;

public enum OverrideMode {
    KEEP_EXISTING, REMOVE_EXISTING, BREAK_EXISTING
}
