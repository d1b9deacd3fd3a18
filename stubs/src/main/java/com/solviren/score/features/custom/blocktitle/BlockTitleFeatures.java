// Stand-in for the framework library (com.solviren.score.features.custom.blocktitle.BlockTitleFeatures): the title
// (hologram) above a placed object, under the key "title" {activeTitle, title: [lines]}: a text display entity,
// tagged SCORE-TITLE, 1.5 blocks above the object's location, its lines coloured and their placeholders replaced.
package com.solviren.score.features.custom.blocktitle;

import com.solviren.score.SCore;
import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.features.types.BooleanFeature;
import com.solviren.score.features.types.list.ListUncoloredStringFeature;
import com.solviren.score.utils.placeholders.StringPlaceholder;
import com.solviren.score.utils.strings.StringConverter;
import com.solviren.score.utils.writer.NameSpaceKeyWriterReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.TextDisplay;

public class BlockTitleFeatures extends FeatureWithHisOwnEditor<BlockTitleFeatures, BlockTitleFeatures, GenericFeatureParentEditor, GenericFeatureParentEditorManager> {

    private static final String TAG = "SCORE-TITLE";
    private static final double HEIGHT = 1.5;

    private BooleanFeature activeTitle;
    private ListUncoloredStringFeature title;

    public BlockTitleFeatures(FeatureParentInterface parent) {
        super(parent, FeatureSettingsSCore.title);
        this.activeTitle = new BooleanFeature(this, false, FeatureSettingsSCore.activeTitle, false);
        this.title = new ListUncoloredStringFeature(this, new ArrayList<>(), FeatureSettingsSCore.title, false, Optional.empty());
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        return List.of(activeTitle, title);
    }

    @Override
    public BlockTitleFeatures clone(FeatureParentInterface newParent) {
        BlockTitleFeatures copy = new BlockTitleFeatures(newParent);
        copy.activeTitle = activeTitle.clone(copy);
        copy.title = title.clone(copy);
        return copy;
    }

    public BooleanFeature getActiveTitle() {
        return activeTitle;
    }

    public ListUncoloredStringFeature getTitle() {
        return title;
    }

    private String text(StringPlaceholder sp) {
        List<String> lines = new ArrayList<>();
        for (String line : title.getValue()) lines.add(StringConverter.coloredString(sp == null ? line : sp.replacePlaceholder(line)));
        return String.join("\n", lines);
    }

    private static List<TextDisplay> findAll(Location holoLoc) {
        List<TextDisplay> found = new ArrayList<>();
        if (holoLoc == null || holoLoc.getWorld() == null) return found;
        for (Entity e : holoLoc.getWorld().getNearbyEntities(holoLoc, 0.1, 0.1, 0.1))
            if (e instanceof TextDisplay && NameSpaceKeyWriterReader.readString(SCore.plugin, e.getPersistentDataContainer(), TAG).isPresent())
                found.add((TextDisplay) e);
        return found;
    }

    private static Optional<TextDisplay> find(Location holoLoc) {
        return findAll(holoLoc).stream().findFirst();
    }

    /** Spawns the title above the location; returns where it stands, or null when the title is not active. */
    public Location spawn(Location location, StringPlaceholder sp) {
        return update(null, location, sp);
    }

    /**
     * Brings the title of the object at this location up to date (its text, or spawned when missing, or removed when
     * the title is not active). Returns the title's location, null when there is none.
     */
    public Location update(Location holoLocation, Location location, StringPlaceholder sp) {
        Location target = location.clone().add(0, HEIGHT, 0);
        if (!activeTitle.getValue() || title.getValue().isEmpty()) {
            remove(holoLocation);
            remove(target);
            return null;
        }
        Optional<TextDisplay> display = find(holoLocation);
        if (!display.isPresent()) display = find(target);
        if (!display.isPresent()) {
            TextDisplay td = target.getWorld().spawn(target, TextDisplay.class);
            NameSpaceKeyWriterReader.writeString(SCore.plugin, td.getPersistentDataContainer(), TAG, "1");
            display = Optional.of(td);
        }
        display.get().setText(text(sp));
        return display.get().getLocation();
    }

    /** Removes the title standing at this location. */
    public void remove(Location holoLocation) {
        for (TextDisplay display : findAll(holoLocation)) display.remove();
    }
}
