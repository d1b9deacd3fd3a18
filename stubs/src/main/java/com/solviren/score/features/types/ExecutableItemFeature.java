// Stand-in for the framework library (com.solviren.score.features.types.ExecutableItemFeature): the id of a linked
// ExecutableItem. Without that plug-in (Dependency disabled) no id resolves: getValue/getBuildable are empty and a
// set id is reported by load when asked to (setReturnErrorIfExecItemNotExists).
package com.solviren.score.features.types;

import com.solviren.score.api.executableitems.ExecutableItemsAPI;
import com.solviren.score.api.executableitems.config.ExecutableItemInterface;
import com.solviren.score.features.FeatureAbstract;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.menu.GUI;
import com.solviren.score.sobject.SObjectBuildable;
import com.solviren.score.splugin.SPlugin;
import com.solviren.score.usedapi.Dependency;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.configuration.ConfigurationSection;

public class ExecutableItemFeature extends FeatureAbstract<Optional<ExecutableItemInterface>, ExecutableItemFeature> {

    private Optional<String> id = Optional.empty();
    private boolean returnErrorIfExecItemNotExists;

    public ExecutableItemFeature(FeatureParentInterface parent, FeatureSettingsSCore settings) {
        super(parent, settings);
    }

    public void setReturnErrorIfExecItemNotExists(boolean returnErrorIfExecItemNotExists) {
        this.returnErrorIfExecItemNotExists = returnErrorIfExecItemNotExists;
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        id = Optional.ofNullable(config.getString(getName()));
        if (id.isPresent() && !getValue().isPresent() && returnErrorIfExecItemNotExists)
            errors.add("&cERROR, Invalid ExecutableItem id for &e" + getName() + "&c: &e" + id.get() + " &7&o" + getParentInfoSafe());
        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        config.set(getName(), id.orElse(null));
    }

    @Override
    public Optional<ExecutableItemInterface> getValue() {
        if (!id.isPresent() || !Dependency.EXECUTABLE_ITEMS.isEnabled()) return Optional.empty();
        return ExecutableItemsAPI.getExecutableItemsManager().getExecutableItem(id.get());
    }

    public void setValue(Optional<String> id) {
        this.id = id;
    }

    public Optional<SObjectBuildable> getBuildable() {
        return getValue().map(ei -> (SObjectBuildable) ei);
    }

    @Override
    public ExecutableItemFeature clone(FeatureParentInterface newParent) {
        ExecutableItemFeature copy = new ExecutableItemFeature(newParent, getFeatureSettings());
        copy.id = id;
        copy.returnErrorIfExecItemNotExists = returnErrorIfExecItemNotExists;
        return copy;
    }

    @Override
    public ExecutableItemFeature initItemParentEditor(GUI gui, int slot) {
        gui.createItem(getEditorMaterial(), 1, slot, GUI.TITLE_COLOR + getEditorName(), false, false,
                "&7Value: &e" + id.orElse("None"), GUI.CLICK_HERE_TO_CHANGE);
        return this;
    }
}
