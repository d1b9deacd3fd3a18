// Stand-in for the framework library (com.solviren.score.usedapi.Dependency): optional plug-ins the framework can work
// with; enabled when a plug-in of that name runs on the server (the name: the constant in camel case).
package com.solviren.score.usedapi;

import org.bukkit.Bukkit;

public enum Dependency {
    EXECUTABLE_ITEMS;

    private String getPluginName() {
        StringBuilder b = new StringBuilder();
        for (String part : name().split("_")) b.append(part.charAt(0)).append(part.substring(1).toLowerCase());
        return b.toString();
    }

    public boolean isEnabled() {
        return Bukkit.getPluginManager().isPluginEnabled(getPluginName());
    }
}
