// Stand-in for the framework library (com.solviren.score.features.types.SOptionFeature): the option (trigger) of an
// activator, written by its name: one of the default option's own enum, else a global option (OptionGlobal).
package com.solviren.score.features.types;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.sobject.sactivator.OptionGlobal;
import com.solviren.score.sobject.sactivator.SOption;
import com.solviren.score.splugin.SPlugin;

public class SOptionFeature extends SimpleFeature<SOption, SOptionFeature> {

    private final SPlugin plugin;

    public SOptionFeature(SPlugin plugin, SOption defaultValue, FeatureParentInterface parent, FeatureSettingsSCore settings) {
        super(parent, defaultValue, settings);
        this.plugin = plugin;
    }

    private static SOption find(Class<?> type, String name) {
        Object[] constants = type.getEnumConstants();
        if (constants != null)
            for (Object o : constants)
                if (o instanceof SOption && ((Enum<?>) o).name().equalsIgnoreCase(name)) return (SOption) o;
        return null;
    }

    @Override
    protected SOption read(Object raw) {
        String name = UncoloredStringFeature.text(raw).trim();
        SOption option = find(defaultValue.getClass().isEnum() ? defaultValue.getClass() : defaultValue.getClass().getSuperclass(), name);
        if (option == null) option = find(OptionGlobal.class, name);
        if (option == null) throw new IllegalArgumentException(name);
        return option;
    }

    @Override
    protected Object write(SOption value) {
        return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
    }

    @Override
    protected SOptionFeature create(FeatureParentInterface newParent) {
        return new SOptionFeature(plugin, defaultValue, newParent, getFeatureSettings());
    }
}
