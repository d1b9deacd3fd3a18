// Stand-in for the framework library (com.solviren.score.sobject.sactivator.OptionGlobal): the options every plug-in of
// the framework shares (CUSTOM_TRIGGER: run by a command naming the activators' ids).
package com.solviren.score.sobject.sactivator;

public enum OptionGlobal implements SOption {
    CUSTOM_TRIGGER;

    @Override
    public String getName() {
        return name();
    }

    @Override
    public boolean isLoopOption() {
        return false;
    }
}
