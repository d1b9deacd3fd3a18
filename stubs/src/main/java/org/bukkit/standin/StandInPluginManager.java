// Stand-in for the Paper/Bukkit API: the plug-in manager; events go to every registered handler whose event type is
// the event's class or a supertype of it, by priority (LOWEST first), then in registration order.
package org.bukkit.standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInPluginManager implements PluginManager {
    /** One handler method of one listener. */
    public static final class Registration {
        public final Listener listener;
        public final Plugin plugin;
        private final Method method;
        private final EventPriority priority;
        private final boolean ignoreCancelled;

        Registration(Listener listener, Plugin plugin, Method method, EventHandler h) {
            this.listener = listener;
            this.plugin = plugin;
            this.method = method;
            this.priority = h.priority();
            this.ignoreCancelled = h.ignoreCancelled();
        }
    }

    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    final List<JavaPlugin> plugins = new ArrayList<>();

    @Override
    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) if (p.getName().equals(name)) return p;
        return null;
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin p = getPlugin(name);
        return p != null && p.isEnabled();
    }

    @Override
    public void callEvent(Event event) {
        // There is no thread check here; Bukkit throws IllegalStateException when a synchronous
        // event is called from outside the main thread.
        for (EventPriority priority : EventPriority.values())
            for (Registration r : registrations) {
                if (r.priority != priority || !r.method.getParameterTypes()[0].isInstance(event) || !r.plugin.isEnabled()) continue;
                if (r.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
                try {
                    r.method.invoke(Modifier.isStatic(r.method.getModifiers()) ? null : r.listener, event);
                } catch (InvocationTargetException | IllegalAccessException t) {
                    StandInServer.print("Could not pass event " + event.getEventName() + " to " + r.plugin.getName());
                    StandInServer.printStackTrace(t.getCause() != null ? t.getCause() : t);
                }
            }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Here this throws IllegalStateException, where Bukkit throws IllegalPluginAccessException
        // with this message.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
        methods.addAll(List.of(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h == null || m.isBridge() || m.isSynthetic() || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            registrations.add(new Registration(listener, plugin, m, h));
        }
    }

    public void unregister(Predicate<Registration> which) { registrations.removeIf(which); }

    /** Whether some enabled handler takes this event type. */
    boolean listens(Class<? extends Event> type) {
        for (Registration r : registrations) if (r.method.getParameterTypes()[0].isAssignableFrom(type) && r.plugin.isEnabled()) return true;
        return false;
    }
}
