/*
 * Keeps a furniture's hitbox zones as an ordered map from zone id to zone. load rebuilds the map
 * from the config section named by this feature, one zone per key in file order. save either drops
 * the key, when the group is empty and notSaveIfEmpty is set, or leaves saving to the framework,
 * which works through the zones from getFeatures. clone copies every zone into a new group under
 * the new parent.
 */
package hehehe;

import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.splugin.SPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The hitbox zones of a furniture, under boundingBoxZones: zone id -> its from/to corners in
 * sixteenths of a block, e.g. '0': {from: [0, 0, 0], to: [16, 8, 16]}.
 */
public class BoundingBoxZoneGroupFeature extends FeatureWithHisOwnEditor<BoundingBoxZoneGroupFeature, BoundingBoxZoneGroupFeature, GenericFeatureParentEditor, GenericFeatureParentEditorManager> {

    /**
     * When true, an empty group removes its key from the config instead of writing an empty
     * section.
     */
    private final boolean notSaveIfEmpty;
    /**
     * LinkedHashMap keeps the zones in the order of their keys in the config, and getFeatures
     * returns them in that order.
     */
    private Map<String, BoundingBoxZone> zones = new LinkedHashMap<>();

    public BoundingBoxZoneGroupFeature(FeatureParentInterface parent, boolean notSaveIfEmpty) {
        super(parent, FeatureSettingsSCore.boundingBoxZones);
        this.notSaveIfEmpty = notSaveIfEmpty;
    }

    @Override
    public List<String> load(SPlugin plugin, ConfigurationSection config, boolean isPremiumLoading) {
        List<String> errors = new ArrayList<>();
        // The map is replaced, not merged, so zones taken out of the file disappear on reload. A
        // missing key, or one that is not a section, leaves the map empty.
        zones = new LinkedHashMap<>();
        if (config.isConfigurationSection(getName())) {
            ConfigurationSection section = config.getConfigurationSection(getName());
            for (String id : section.getKeys(false)) {
                BoundingBoxZone zone = new BoundingBoxZone(this, id);
                // Each zone reads its own corners from this section. Its errors are gathered, and
                // the zone is kept even when it had errors.
                errors.addAll(zone.load(plugin, section, isPremiumLoading));
                zones.put(id, zone);
            }
        }
        return errors;
    }

    @Override
    public void save(ConfigurationSection config) {
        if (notSaveIfEmpty && zones.isEmpty()) {
            // In a Bukkit ConfigurationSection, setting null removes the key.
            config.set(getName(), null);
            return;
        }
        super.save(config);
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        // A fresh list on each call, so changing it does not touch the map.
        return new ArrayList<>(zones.values());
    }

    @Override
    public BoundingBoxZoneGroupFeature clone(FeatureParentInterface newParent) {
        BoundingBoxZoneGroupFeature copy = new BoundingBoxZoneGroupFeature(newParent, notSaveIfEmpty);
        // Writes straight into copy.zones, which the copy's constructor left empty.
        zones.forEach((id, zone) -> copy.zones.put(id, zone.clone(copy)));
        return copy;
    }

    public Map<String, BoundingBoxZone> getZones() {
        return zones;
    }
}
