// Stand-in for the framework library (com.solviren.score.commands.score.clear.ClearType): where "clear" removes the
// plug-in's items: the whole inventory (ALL, the default) or the item in hand (HAND).
package com.solviren.score.commands.score.clear;

public enum ClearType {
    ALL, HAND
}
