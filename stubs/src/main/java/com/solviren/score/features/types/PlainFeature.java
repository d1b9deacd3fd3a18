// Stand-in for the framework library (com.solviren.score.features.types): the common part of the features kept plain
// here (conditions pass, required items are always there, loop settings unused): whatever is written under the key
// is kept as it is and written back by save.
package com.solviren.score.features.types;

import com.solviren.score.features.FeatureAbstract;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.menu.GUI;
import com.solviren.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class PlainFeature<Y extends PlainFeature<Y>> extends FeatureAbstract<Object, Y> {

    private Object raw;

    public PlainFeature(FeatureParentInterface parent, FeatureSettingsSCore settings) {
        super(parent, settings);
    }

    protected abstract Y create(FeatureParentInterface newParent);

    private static Object plain(Object o) {
        if (!(o instanceof ConfigurationSection)) return o;
        ConfigurationSection section = (ConfigurationSection) o;
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) map.put(key, plain(section.get(key)));
        return map;
    }

    private static void write(ConfigurationSection config, String key, Object o) {
        if (o instanceof Map) {
            ConfigurationSection section = config.createSection(key);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) write(section, String.valueOf(e.getKey()), e.getValue());
        } else config.set(key, o);
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        raw = plain(config.get(getName()));
        return new ArrayList<>();
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), null);
        if (raw != null) write(config, getName(), raw);
    }

    @Override
    public Object getValue() {
        return raw;
    }

    @Override
    public Y clone(FeatureParentInterface newParent) {
        Y copy = create(newParent);
        ((PlainFeature<Y>) copy).raw = raw;
        return copy;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Y initItemParentEditor(GUI gui, int slot) {
        gui.createItem(getEditorMaterial(), 1, slot, GUI.TITLE_COLOR + getEditorName(), false, false, GUI.CLICK_HERE_TO_CHANGE);
        return (Y) this;
    }
}
