// Stand-in for the framework library (com.solviren.score.features.FeatureWithHisOwnEditor): a feature that holds
// features and has its own editor (T: value type, Y: clone type, E: its editor GUI, M: its editor manager).
// Defaults: loads/saves getFeatures() inside the section under its key, opens the generic editor of its features.
package com.solviren.score.features;

import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.menu.GUI;
import com.solviren.score.splugin.SPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public abstract class FeatureWithHisOwnEditor<T, Y, E, M> extends FeatureAbstract<T, Y> implements FeatureParentInterface {

    public FeatureWithHisOwnEditor(FeatureParentInterface parent, FeatureSettingsSCore featureSettings) {
        super(parent, featureSettings);
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        if (config.isConfigurationSection(getName())) {
            ConfigurationSection section = config.getConfigurationSection(getName());
            for (FeatureInterface f : getFeatures()) errors.addAll(f.load(plugin, section, isPremiumLoading));
        }
        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), null);
        ConfigurationSection section = config.createSection(getName());
        for (FeatureInterface f : getFeatures()) f.save(section);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Y initItemParentEditor(GUI gui, int slot) {
        String[] desc = getEditorDescription();
        String[] lines = new String[desc.length + 1];
        System.arraycopy(desc, 0, lines, 0, desc.length);
        lines[desc.length] = GUI.CLICK_HERE_TO_CHANGE;
        gui.createItem(getEditorMaterial(), 1, slot, GUI.TITLE_COLOR + getEditorName(), false, false, lines);
        return (Y) this;
    }

    @Override
    public String getParentInfo() {
        return getParentInfoSafe();
    }

    @Override
    public ConfigurationSection getConfigurationSection() {
        ConfigurationSection section = getParent().getConfigurationSection();
        return section.isConfigurationSection(getName()) ? section.getConfigurationSection(getName()) : section.createSection(getName());
    }

    @Override
    public File getFile() {
        return getParent().getFile();
    }

    @Override
    public void reload() {
    }

    @Override
    public void openEditor(Player player) {
        GenericFeatureParentEditorManager.getInstance().startEditing(player, this);
    }

    @Override
    public void openBackEditor(Player player) {
        getParent().openEditor(player);
    }
}
