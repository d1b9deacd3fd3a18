// Stand-in for the framework library (com.solviren.score.utils.emums.VariableUpdateType): SET replaces a variable, MODIFICATION adds to it.
package com.solviren.score.utils.emums;

public enum VariableUpdateType {
    SET, MODIFICATION
}
