/*
 * Holds one player's furniture display limits as editable features: the furniture rendered, the
 * view distance and the bounding-box calculation distance. load and save hand the same
 * configuration section to each feature, in the order getFeatures lists them. A clone takes the
 * original as its parent, and reload on such a copy hands its feature objects back to the original
 * and notifies the manager.
 */
package hehehe;

import com.solviren.myfurniture.MyFurniture;
import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.editor.FeatureNoLanguageChange;
import com.solviren.score.features.editor.GenericFeatureParentEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.features.types.DoubleFeature;
import com.solviren.score.features.types.IntegerFeature;
import com.solviren.score.menu.GUI;
import com.solviren.score.sobject.SObjectWithFileEditable;
import com.solviren.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class PlayerSettings extends SObjectWithFileEditable<PlayerSettings, GenericFeatureParentEditor, GenericFeatureParentEditorManager> implements FeatureNoLanguageChange {
    /**
     * Defaults, set by reset: 250 furniture rendered, a view distance of 150 and a bounding-box
     * distance of 5.
     */
    private IntegerFeature maxFurnitureRendered;
    private DoubleFeature viewDistance;
    private DoubleFeature maxBoundingBoxDistance;

    /**
     * Top-level settings with no parent; reset runs here so the features exist before load or
     * getFeatures is called.
     */
    public PlayerSettings(String id, String path) {
        super(MyFurniture.plugin, id, FeatureSettingsSCore.playerSettings, path, PlayerSettingsLoader.getInstance());
        this.reset();
    }

    /**
     * Used by clone to create a copy whose parent is the settings it was cloned from.
     */
    public PlayerSettings(String id, FeatureParentInterface parent, String path) {
        super(MyFurniture.plugin, id, parent, FeatureSettingsSCore.playerSettings, path, PlayerSettingsLoader.getInstance());
        this.reset();
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        List<FeatureInterface> features = new ArrayList<>();
        features.add(this.maxFurnitureRendered);
        features.add(this.viewDistance);
        features.add(this.maxBoundingBoxDistance);
        return features;
    }

    @Override
    public String getParentInfo() {
        return "(Player settings: " + this.getId() + ")";
    }

    @Override
    public void reload() {
        // Only a copy whose parent is a PlayerSettings pushes anything, so on top-level settings
        // reload does nothing. The original receives the copy's feature instances themselves, so
        // afterwards both refer to the same objects.
        if (this.getParent() instanceof PlayerSettings) {
            PlayerSettings original = (PlayerSettings) this.getParent();
            original.setMaxFurnitureRendered(this.maxFurnitureRendered);
            original.setViewDistance(this.viewDistance);
            original.setMaxBoundingBoxDistance(this.maxBoundingBoxDistance);
            // Notify that the settings are reloaded
            PlayerSettingsManager.getInstance().onSettingsReloaded(original);
        }
    }

    @Override
    public void openEditor(@NotNull Player player) {
        GenericFeatureParentEditorManager.getInstance().startEditing(player, this);
    }

    @Override
    public void openBackEditor(@NotNull Player player) {
        // There is no parent menu to return to, so going back just closes the inventory.
        player.closeInventory();
    }

    @Override
    public List<String> load(SPlugin sPlugin, ConfigurationSection configurationSection, boolean isPremium) {
        List<String> errors = new ArrayList<>();
        for (FeatureInterface feature : this.getFeatures()) {
            errors.addAll(feature.load(sPlugin, configurationSection, isPremium));
        }
        return errors;
    }


    @Override
    public void save(ConfigurationSection configurationSection) {
        for (FeatureInterface feature : this.getFeatures()) {
            feature.save(configurationSection);
        }
    }

    public PlayerSettings getSelf() {
        return this;
    }

    @Override
    public FeatureInterface initItemParentEditor(GUI gui, int i) {
        return null;
    }

    @Override
    public void updateItemParentEditor(GUI gui) {

    }

    @Override
    public void reset() {
        this.maxFurnitureRendered = new IntegerFeature(this, Optional.of(250), FeatureSettingsSCore.maxFurnitureRendered);
        this.viewDistance = new DoubleFeature(this, Optional.of(150D), FeatureSettingsSCore.viewDistanceFurniture);
        this.maxBoundingBoxDistance = new DoubleFeature(this, Optional.of(5D), FeatureSettingsSCore.maxDistanceBoundingBoxCalculation);
    }

    @Override
    public FeatureInterface clone(FeatureParentInterface featureParentInterface) {
        PlayerSettings clone = new PlayerSettings(this.getId(), this, this.getPath());
        clone.setMaxFurnitureRendered(this.maxFurnitureRendered.clone(clone));
        clone.setViewDistance(this.viewDistance.clone(clone));
        clone.setMaxBoundingBoxDistance(this.maxBoundingBoxDistance.clone(clone));
        return clone;
    }

    @Override
    public ItemStack getIconItem() {
        return new ItemStack(Material.BEACON);
    }

    @Override
    public Object getValue() {
        return getSelf();
    }

    public IntegerFeature getMaxFurnitureRendered() {
        return maxFurnitureRendered;
    }

    public DoubleFeature getViewDistance() {
        return viewDistance;
    }

    public DoubleFeature getMaxBoundingBoxDistance() {
        return maxBoundingBoxDistance;
    }

    public void setMaxFurnitureRendered(IntegerFeature maxFurnitureRendered) {
        this.maxFurnitureRendered = maxFurnitureRendered;
    }

    public void setViewDistance(DoubleFeature viewDistance) {
        this.viewDistance = viewDistance;
    }

    public void setMaxBoundingBoxDistance(DoubleFeature maxBoundingBoxDistance) {
        this.maxBoundingBoxDistance = maxBoundingBoxDistance;
    }
}
