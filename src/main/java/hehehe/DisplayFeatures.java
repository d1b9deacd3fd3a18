/*
 * Groups the display settings of a piece of furniture (model, scale, alignment, pitch, Y offset,
 * glow, light levels, view range, click-to-break and bounding-box zones) as child features stored
 * under one configuration subsection named after this feature. reset builds each child with its
 * default; load then overwrites children from the subsection if it exists; save rewrites the
 * subsection from scratch. Which model children are saved and listed depends on the server
 * version: the item model on 1.21.4 and later, or custom model data plus material before that.
 * clone, reload and the editor methods all work on the same set of child fields.
 */
package hehehe;

import com.solviren.score.SCore;
import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.features.types.BooleanFeature;
import com.solviren.score.features.types.ColorIntegerFeature;
import com.solviren.score.features.types.DoubleFeature;
import com.solviren.score.features.types.IntegerFeature;
import com.solviren.score.features.types.MaterialFeature;
import com.solviren.score.features.types.UncoloredStringFeature;
import com.solviren.score.menu.GUI;
import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.obfuscation.KeepMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class DisplayFeatures extends FeatureWithHisOwnEditor<DisplayFeatures, DisplayFeatures, DisplayFeaturesEditor, FurnitureEditorManager> {

    /**
     * Each field below is a child feature created with this object as its parent; setters can
     * replace them, and reload hands these same instances to another DisplayFeatures.
     */
    private UncoloredStringFeature itemModel;
    private IntegerFeature customModelData;
    private MaterialFeature material;
    private DoubleFeature scale;
    private BooleanFeature aligned;
    private IntegerFeature customPitch;
    private DoubleFeature customY;
    private BooleanFeature glow;
    private IntegerFeature clickToBreak;

    private IntegerFeature blockLight;
    private IntegerFeature skyLight;

    private ColorIntegerFeature glowColor;

    private DoubleFeature viewRange;

    private BoundingBoxZoneGroupFeature boundingBoxZoneGroup;


    public DisplayFeatures(FeatureParentInterface parent) {
        super(parent, FeatureSettingsSCore.displayFeatures);
        // The children must exist before load, save or the editor use them, so the constructor
        // fills them with defaults.
        this.reset();
    }

    @KeepMethod
    public void reset() {
        // Defaults are scale 1.0, custom pitch 90, click to break 1, block and sky light 10 and
        // view range 20.0. Item model, custom model data, material, custom Y and glow colour start
        // empty, and aligned and glow start false. Each call replaces every child with a new
        // object.
        this.itemModel = new UncoloredStringFeature(this, Optional.empty(), FeatureSettingsSCore.itemModel, false);
        this.customModelData = new IntegerFeature(this, Optional.empty(), FeatureSettingsSCore.customModelData);
        this.material = new MaterialFeature(this, Optional.empty(), FeatureSettingsSCore.material);
        this.scale = new DoubleFeature(this, Optional.of(1.), FeatureSettingsSCore.scale);

        this.aligned = new BooleanFeature(this, false, FeatureSettingsSCore.aligned, false);
        this.customPitch = new IntegerFeature(this, Optional.of(90), FeatureSettingsSCore.customPitch);
        this.customY = new DoubleFeature(this, Optional.empty(), FeatureSettingsSCore.customY);
        this.glow = new BooleanFeature(this, false, FeatureSettingsSCore.glow, false);
        this.clickToBreak = new IntegerFeature(this, Optional.of(1), FeatureSettingsSCore.clickToBreak);

        this.boundingBoxZoneGroup = new BoundingBoxZoneGroupFeature(this, true);

        this.blockLight = new IntegerFeature(this, Optional.of(10), FeatureSettingsSCore.blockLight);
        this.skyLight = new IntegerFeature(this, Optional.of(10), FeatureSettingsSCore.skyLight);
        this.glowColor = new ColorIntegerFeature(this, Optional.empty(), FeatureSettingsSCore.glowColor);

        this.viewRange = new DoubleFeature(this, Optional.of(20.0), FeatureSettingsSCore.viewRange);
    }

    @Override
    @KeepMethod
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> error = new ArrayList<>();
        // If the subsection is missing, every child keeps its current value and the returned list
        // is empty.
        if (config.isConfigurationSection(this.getName())) {
            ConfigurationSection containerFeaturesSection = config.getConfigurationSection(this.getName());

            // Each child's error messages are appended to one list, which is returned to the
            // caller.
            error.addAll(this.itemModel.load(plugin, containerFeaturesSection, isPremiumLoading));
            error.addAll(this.customModelData.load(plugin, containerFeaturesSection, isPremiumLoading));
            error.addAll(this.material.load(plugin, containerFeaturesSection, isPremiumLoading));
            error.addAll(this.scale.load(plugin, containerFeaturesSection, isPremiumLoading));

            error.addAll(this.aligned.load(plugin, containerFeaturesSection, isPremiumLoading));
            error.addAll(this.customPitch.load(plugin, containerFeaturesSection, isPremiumLoading));
            error.addAll(this.customY.load(plugin, containerFeaturesSection, isPremiumLoading));
            error.addAll(this.glow.load(plugin, containerFeaturesSection, isPremiumLoading));
            error.addAll(this.clickToBreak.load(plugin, containerFeaturesSection, isPremiumLoading));

            error.addAll(this.boundingBoxZoneGroup.load(plugin, containerFeaturesSection, isPremiumLoading));

            error.addAll(this.blockLight.load(plugin, containerFeaturesSection, isPremiumLoading));
            error.addAll(this.skyLight.load(plugin, containerFeaturesSection, isPremiumLoading));
            error.addAll(this.glowColor.load(plugin, containerFeaturesSection, isPremiumLoading));

            error.addAll(this.viewRange.load(plugin, containerFeaturesSection, isPremiumLoading));
        }
        return error;
    }

    @Override
    @KeepMethod
    public void save(ConfigurationSection config) {
        // Removing the subsection first means keys for children not written below, such as
        // material on 1.21.4 and later, do not survive from an earlier save.
        config.set(this.getName(), null);

        ConfigurationSection containerFeaturesSection = config.createSection(this.getName());

        // Item model on 1.21.4+, custom model data and material before
        if(SCore.is1v21v4Plus()) this.itemModel.save(containerFeaturesSection);
        else {
            this.customModelData.save(containerFeaturesSection);
            this.material.save(containerFeaturesSection);
        }
        this.scale.save(containerFeaturesSection);

        this.aligned.save(containerFeaturesSection);
        this.customPitch.save(containerFeaturesSection);
        this.customY.save(containerFeaturesSection);
        this.glow.save(containerFeaturesSection);
        this.clickToBreak.save(containerFeaturesSection);

        this.boundingBoxZoneGroup.save(containerFeaturesSection);

        this.blockLight.save(containerFeaturesSection);
        this.skyLight.save(containerFeaturesSection);
        this.glowColor.save(containerFeaturesSection);

        this.viewRange.save(containerFeaturesSection);
    }


    @Override
    @KeepMethod
    public DisplayFeatures getValue() {
        // The value of this feature is the group itself.
        return this;
    }

    @Override
    @KeepMethod
    public DisplayFeatures initItemParentEditor(GUI gui, int slot) {
        // The editor's own description lines are followed by eight extra lines: the click hint and
        // seven current values. Example: three description lines give an array of eleven, with
        // indices 0 to 2 copied, 3 the hint and 4 to 10 the values.
        String[] finalDescription = new String[getEditorDescription().length + 8];
        System.arraycopy(getEditorDescription(), 0, finalDescription, 0, getEditorDescription().length);
        finalDescription[finalDescription.length - 8] = GUI.CLICK_HERE_TO_CHANGE;

        // Unset values are shown with fallbacks: None, 1.0, 0, 0.0 and 20.0.
        finalDescription[finalDescription.length - 7] = "&7Item Model: &e" + this.itemModel.getValue().orElse("None");
        finalDescription[finalDescription.length - 6] = "&7Scale: &e" + this.scale.getValue().orElse(1.);
        finalDescription[finalDescription.length - 5] = "&7Aligned: &e" + this.aligned.getValue();
        finalDescription[finalDescription.length - 4] = "&7Custom Pitch: &e" + this.customPitch.getValue().orElse(0);
        finalDescription[finalDescription.length - 3] = "&7Custom Y: &e" + this.customY.getValue().orElse(0.0);
        finalDescription[finalDescription.length - 2] = "&7Glow: &e" + this.glow.getValue();
        finalDescription[finalDescription.length - 1] = "&7View Range: &e" + this.viewRange.getValue().orElse(20.0);

        gui.createItem(getEditorMaterial(), 1, slot, GUI.TITLE_COLOR + getEditorName(), false, false, finalDescription);
        return this;
    }

    @KeepMethod
    public void updateItemParentEditor(GUI gui) {
    }

    @Override
    @KeepMethod
    public DisplayFeatures clone(FeatureParentInterface newParent) {
        // The constructor already runs reset, so each default child is then replaced by a clone
        // parented to the copy rather than to this object.
        DisplayFeatures copy = new DisplayFeatures(newParent);
        copy.itemModel = this.itemModel.clone(copy);
        copy.customModelData = this.customModelData.clone(copy);
        copy.material = this.material.clone(copy);
        copy.scale = this.scale.clone(copy);

        copy.aligned = this.aligned.clone(copy);
        copy.customPitch = this.customPitch.clone(copy);
        copy.customY = this.customY.clone(copy);
        copy.glow = this.glow.clone(copy);
        copy.clickToBreak = this.clickToBreak.clone(copy);

        copy.boundingBoxZoneGroup = this.boundingBoxZoneGroup.clone(copy);

        copy.blockLight = this.blockLight.clone(copy);
        copy.skyLight = this.skyLight.clone(copy);
        copy.glowColor = this.glowColor.clone(copy);

        copy.viewRange = this.viewRange.clone(copy);

        return copy;
    }

    @Override
    @KeepMethod
    public List<FeatureInterface> getFeatures() {
        List<FeatureInterface> features = new ArrayList<>();
        // Children are listed in a fixed order with the same version split as save, so the
        // returned list holds either the item model or the custom model data and material pair,
        // never both.
        if(SCore.is1v21v4Plus()) features.add(itemModel);
        else{
            features.add(customModelData);
            features.add(material);
        }

        features.add(scale);
        features.add(aligned);
        features.add(customPitch);
        features.add(customY);
        features.add(glow);
        features.add(clickToBreak);
        features.add(boundingBoxZoneGroup);
        features.add(blockLight);
        features.add(skyLight);
        features.add(glowColor);
        features.add(viewRange);
        return features;
    }

    @Override
    @KeepMethod
    public String getParentInfo() {
        // Parent info and file come straight from the parent, so this group is stored in the
        // parent's file.
        return this.getParent().getParentInfo();
    }

    @Override
    @KeepMethod
    public ConfigurationSection getConfigurationSection() {
        // If the parent's section lacks this subsection, an empty one is created inside it and
        // returned.
        ConfigurationSection section = this.getParent().getConfigurationSection();
        if (section.isConfigurationSection(this.getName())) {
            return section.getConfigurationSection(this.getName());
        } else {
            return section.createSection(this.getName());
        }
    }


    @Override
    @KeepMethod
    public File getFile() {
        return this.getParent().getFile();
    }

    @KeepMethod
    public void reload() {
        // Finds the first DisplayFeatures among the parent's features and points its child fields
        // at this object's children, so both then share the same child instances. If that first
        // entry is this object, the assignments change nothing.
        for (FeatureInterface feature : this.getParent().getFeatures()) {
            if (feature instanceof DisplayFeatures) {
                DisplayFeatures target = (DisplayFeatures) feature;
                target.setItemModel(this.itemModel);
                target.setCustomModelData(this.customModelData);
                target.setMaterial(this.material);
                target.setScale(this.scale);
                target.setAligned(this.aligned);
                target.setCustomPitch(this.customPitch);
                target.setCustomY(this.customY);
                target.setGlow(this.glow);
                target.setClickToBreak(this.clickToBreak);
                target.setBoundingBoxZoneGroup(this.boundingBoxZoneGroup);
                target.setBlockLight(this.blockLight);
                target.setSkyLight(this.skyLight);
                target.setGlowColor(this.glowColor);
                target.setViewRange(this.viewRange);
                break;
            }
        }
    }

    @KeepMethod
    public void openBackEditor(@NotNull Player player) {
        // Sends the player back to the parent's editor.
        this.getParent().openEditor(player);
    }

    @Override
    @KeepMethod
    public void openEditor(@NotNull Player player) {
        // Editing is handled by the FurnitureEditorManager singleton, which is given this object.
        FurnitureEditorManager.getInstance().startEditing(player, this);
    }

    /**
     * Getters return the live child instances, so changes made through them affect what save
     * writes.
     */
    public UncoloredStringFeature getItemModel() {
        return itemModel;
    }

    public IntegerFeature getCustomModelData() {
        return customModelData;
    }

    public MaterialFeature getMaterial() {
        return material;
    }

    public DoubleFeature getScale() {
        return scale;
    }

    public BooleanFeature getAligned() {
        return aligned;
    }

    public IntegerFeature getCustomPitch() {
        return customPitch;
    }

    public DoubleFeature getCustomY() {
        return customY;
    }

    public BooleanFeature getGlow() {
        return glow;
    }

    public IntegerFeature getClickToBreak() {
        return clickToBreak;
    }

    public IntegerFeature getBlockLight() {
        return blockLight;
    }

    public IntegerFeature getSkyLight() {
        return skyLight;
    }

    public ColorIntegerFeature getGlowColor() {
        return glowColor;
    }

    public DoubleFeature getViewRange() {
        return viewRange;
    }

    public BoundingBoxZoneGroupFeature getBoundingBoxZoneGroup() {
        return boundingBoxZoneGroup;
    }


    /**
     * Setters store the given child without cloning it; reload uses them to share children between
     * groups.
     */
    public void setItemModel(UncoloredStringFeature itemModel) {
        this.itemModel = itemModel;
    }

    public void setCustomModelData(IntegerFeature customModelData) {
        this.customModelData = customModelData;
    }

    public void setMaterial(MaterialFeature material) {
        this.material = material;
    }

    public void setScale(DoubleFeature scale) {
        this.scale = scale;
    }

    public void setAligned(BooleanFeature aligned) {
        this.aligned = aligned;
    }

    public void setCustomPitch(IntegerFeature customPitch) {
        this.customPitch = customPitch;
    }

    public void setCustomY(DoubleFeature customY) {
        this.customY = customY;
    }

    public void setGlow(BooleanFeature glow) {
        this.glow = glow;
    }

    public void setClickToBreak(IntegerFeature clickToBreak) {
        this.clickToBreak = clickToBreak;
    }

    public void setBlockLight(IntegerFeature blockLight) {
        this.blockLight = blockLight;
    }

    public void setSkyLight(IntegerFeature skyLight) {
        this.skyLight = skyLight;
    }

    public void setGlowColor(ColorIntegerFeature glowColor) {
        this.glowColor = glowColor;
    }

    public void setViewRange(DoubleFeature viewRange) {
        this.viewRange = viewRange;
    }

    public void setBoundingBoxZoneGroup(BoundingBoxZoneGroupFeature boundingBoxZoneGroupFeature) {
        this.boundingBoxZoneGroup = boundingBoxZoneGroupFeature;
    }
}
