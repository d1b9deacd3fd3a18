// Stand-in for the Paper/Bukkit API: a persistent data container holding primitive values (strings, integers) by key.
package org.bukkit.standin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

final class StandInDataContainer implements PersistentDataContainer, PersistentDataAdapterContext {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    @Override
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        Object p = type.toPrimitive(value, this);
        // Only String and Integer primitives are stored; Bukkit also accepts the other primitive
        // types, such as byte, long, double, arrays and nested containers, which throw here.
        if (!(p instanceof String || p instanceof Integer)) throw new IllegalArgumentException("Not a primitive persistent data type: " + type.getPrimitiveType());
        values.put(key, p);
    }

    @Override
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) { return type.getPrimitiveType().isInstance(values.get(key)); }

    /** Real behaviour: a value of another type is an error. */
    @Override
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object v = values.get(key);
        if (v == null) return null;
        if (!type.getPrimitiveType().isInstance(v))
            throw new IllegalArgumentException("The found tag instance (" + v.getClass().getSimpleName() + ") cannot store " + type.getPrimitiveType().getSimpleName());
        return type.fromPrimitive(type.getPrimitiveType().cast(v), this);
    }

    @Override
    public Set<NamespacedKey> getKeys() { return Collections.unmodifiableSet(new LinkedHashSet<>(values.keySet())); }

    @Override
    public void remove(NamespacedKey key) { values.remove(key); }

    @Override
    public boolean isEmpty() { return values.isEmpty(); }

    /** Typed form for saving: "s:text" or "i:5". */
    Map<String, Object> toMap() {
        Map<String, Object> m = new LinkedHashMap<>();
        values.forEach((k, v) -> m.put(k.toString(), (v instanceof String ? "s:" : "i:") + v));
        return m;
    }

    static StandInDataContainer fromMap(Map<?, ?> m) {
        StandInDataContainer c = new StandInDataContainer();
        if (m != null) m.forEach((k, v) -> {
            String s = String.valueOf(v);
            c.values.put(NamespacedKey.fromString(String.valueOf(k)), s.startsWith("s:") ? s.substring(2) : Integer.valueOf(s.substring(2)));
        });
        return c;
    }

    /** key=value pairs for the console listings. */
    String describe() { return values.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(", ")); }

    @Override
    public boolean equals(Object o) { return o instanceof StandInDataContainer && values.equals(((StandInDataContainer) o).values); }

    @Override
    public int hashCode() { return values.hashCode(); }
}
