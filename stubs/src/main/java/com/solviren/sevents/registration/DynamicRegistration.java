// Stand-in for the events library (com.solviren.sevents.registration.DynamicRegistration): which plug-ins need which
// events of this library (an event is fired only while some plug-in needs it).
package com.solviren.sevents.registration;

import com.solviren.sevents.EventName;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class DynamicRegistration {

    private static DynamicRegistration instance;
    private final Map<EventName, Set<Plugin>> registered = new EnumMap<>(EventName.class);

    public static DynamicRegistration getInstance() {
        if (instance == null) instance = new DynamicRegistration();
        return instance;
    }

    public void unregister(EventName eventName, Plugin plugin) {
        Set<Plugin> plugins = registered.get(eventName);
        if (plugins != null) plugins.remove(plugin);
    }
}
