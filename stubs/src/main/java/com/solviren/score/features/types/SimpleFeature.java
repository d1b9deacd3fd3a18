// Stand-in for the framework library (com.solviren.score.features.types): the common part of the one-value features:
// the value is read from its config key (a bad value gives an error line and the default stays), written back by
// save, copied by clone and shown as one editor item.
package com.solviren.score.features.types;

import com.solviren.score.features.FeatureAbstract;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.menu.GUI;
import com.solviren.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public abstract class SimpleFeature<T, Y extends SimpleFeature<T, Y>> extends FeatureAbstract<T, Y> {

    protected T value;
    protected final T defaultValue;

    public SimpleFeature(FeatureParentInterface parent, T defaultValue, FeatureSettingsSCore settings) {
        super(parent, settings);
        this.value = defaultValue;
        this.defaultValue = defaultValue;
    }

    /** Turns the raw YAML value into the value; throws on a bad value. */
    protected abstract T read(Object raw) throws Exception;

    /** The YAML form of the value (null removes the key). */
    protected abstract Object write(T value);

    /** A new feature of the same kind and settings, with its default, under the given parent. */
    protected abstract Y create(FeatureParentInterface newParent);

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        value = defaultValue;
        if (!config.contains(getName())) return errors;
        Object raw = config.get(getName());
        try {
            value = read(raw);
        } catch (Exception e) {
            value = defaultValue;
            errors.add("&cERROR, Couldn't load the value of &e" + getName() + " &cfrom config, value: &e" + raw
                    + " &7&o" + getParentInfoSafe() + " &6>> default value kept: &e" + show(defaultValue));
        }
        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), write(value));
    }

    @Override
    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public Y clone(FeatureParentInterface newParent) {
        Y copy = create(newParent);
        copy.value = value;
        return copy;
    }

    protected String show(T v) {
        Object w = write(v);
        return w == null ? "None" : String.valueOf(w);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Y initItemParentEditor(GUI gui, int slot) {
        String[] desc = getEditorDescription();
        String[] lines = new String[desc.length + 2];
        System.arraycopy(desc, 0, lines, 0, desc.length);
        lines[desc.length] = "&7Value: &e" + show(value);
        lines[desc.length + 1] = GUI.CLICK_HERE_TO_CHANGE;
        gui.createItem(getEditorMaterial(), 1, slot, GUI.TITLE_COLOR + getEditorName(), false, false, lines);
        return (Y) this;
    }
}
