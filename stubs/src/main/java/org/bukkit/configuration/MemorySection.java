// Stand-in for the Paper/Bukkit API (org.bukkit.configuration.MemorySection): values kept in insertion order, defaults consulted on reads.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final ConfigurationSection parent;
    private final String path;
    private final String fullPath;

    protected MemorySection() {
        if (!(this instanceof Configuration)) throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        this.path = "";
        this.fullPath = "";
        this.parent = null;
        this.root = (Configuration) this;
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        this.path = path;
        this.parent = parent;
        this.root = parent.getRoot();
        this.fullPath = parent.getCurrentPath().isEmpty() ? path : parent.getCurrentPath() + "." + path;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((k, v) -> {
            keys.add(k);
            if (deep && v instanceof ConfigurationSection)
                for (String sub : ((ConfigurationSection) v).getKeys(true)) keys.add(k + "." + sub);
        });
        return keys;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((k, v) -> {
            values.put(k, v);
            if (deep && v instanceof ConfigurationSection)
                ((ConfigurationSection) v).getValues(true).forEach((sk, sv) -> values.put(k + "." + sk, sv));
        });
        return values;
    }

    @Override
    public boolean contains(String path) { return get(path) != null; }


    @Override
    public String getCurrentPath() { return fullPath; }

    @Override
    public String getName() { return path; }

    @Override
    public Configuration getRoot() { return root; }

    @Override
    public ConfigurationSection getParent() { return parent; }

    @Override
    public Object get(String path) { return get(path, getDefault(path)); }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        int i = path.indexOf('.');
        if (i < 0) {
            Object v = map.get(path);
            return v == null ? def : v;
        }
        // Intermediate sections are only looked up in this map; Bukkit walks the path with
        // getConfigurationSection, so a section that exists only in the defaults is created as an
        // empty one during a read, which never happens here.
        Object sub = map.get(path.substring(0, i));
        return sub instanceof ConfigurationSection ? ((ConfigurationSection) sub).get(path.substring(i + 1), def) : def;
    }

    @Override
    public void set(String path, Object value) {
        // An empty path is stored under the key "" here; Bukkit throws IllegalArgumentException
        // for it.
        int i = path.indexOf('.');
        if (i < 0) {
            if (value == null) map.remove(path);
            else map.put(path, value);
            return;
        }
        String key = path.substring(0, i);
        Object sub = map.get(key);
        if (!(sub instanceof ConfigurationSection)) {
            if (value == null) return;
            sub = createSection(key);
        }
        ((ConfigurationSection) sub).set(path.substring(i + 1), value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        // An empty path creates a section under the key "" here; Bukkit throws
        // IllegalArgumentException for it.
        int i = path.indexOf('.');
        if (i < 0) {
            MemorySection s = new MemorySection(this, path);
            map.put(path, s);
            return s;
        }
        String key = path.substring(0, i);
        Object sub = map.get(key);
        if (!(sub instanceof ConfigurationSection)) sub = createSection(key);
        return ((ConfigurationSection) sub).createSection(path.substring(i + 1));
    }

    @Override
    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def == null ? null : def.toString());
    }

    @Override
    public String getString(String path, String def) {
        Object v = get(path, def);
        return v != null ? v.toString() : def;
    }


    @Override
    public int getInt(String path) {
        Object def = getDefault(path);
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    @Override
    public int getInt(String path, int def) {
        Object v = get(path, def);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    @Override
    public boolean isInt(String path) { return get(path) instanceof Integer; }

    @Override
    public boolean getBoolean(String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean && (Boolean) def);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object v = get(path, def);
        return v instanceof Boolean ? (Boolean) v : def;
    }









    @Override
    public List<String> getStringList(String path) {
        List<String> r = new ArrayList<>();
        Object list = get(path);
        if (list instanceof List) for (Object o : (List<?>) list)
            if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) r.add(String.valueOf(o));
        return r;
    }




    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object v = get(path, null);
        if (v != null) return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
        return get(path, getDefault(path)) instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }


    @Override
    public void addDefault(String path, Object value) { root.addDefault(fullPath.isEmpty() ? path : fullPath + "." + path, value); }

    private Object getDefault(String path) {
        Configuration defaults = root == null ? null : root.getDefaults();
        return defaults == null ? null : defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "', root='" + (root == null ? null : root.getClass().getSimpleName()) + "']";
    }
}
