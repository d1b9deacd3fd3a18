/*
 * Holds one hitbox zone as an editable feature: two three-value arrays, from and to, in sixteenths
 * of a block, named by the zone's id. Its parent group creates and loads one zone per config key.
 * The feature framework edits and saves the two arrays that getFeatures lists. clone gives a copy
 * under a new parent, with its arrays rebuilt through their own clone.
 */
package hehehe;

import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.features.types.ArrayFeature;

import java.util.Arrays;
import java.util.List;

/**
 * One hitbox zone, saved under its id: the corners from and to, three values each in sixteenths
 * of a block (16 = one block). A new zone covers one block.
 */
public class BoundingBoxZone extends FeatureWithHisOwnEditor<BoundingBoxZone, BoundingBoxZone, GenericFeatureParentEditor, GenericFeatureParentEditorManager> {

    /**
     * The id is both the config key and what getName returns, and it is final, so a renamed zone
     * has to be a new object.
     */
    private final String id;
    private ArrayFeature<Double> from;
    private ArrayFeature<Double> to;

    public BoundingBoxZone(FeatureParentInterface group, String id) {
        super(group, FeatureSettingsSCore.boundingBoxZones);
        this.id = id;
        this.from = new ArrayFeature<>(this, new Double[]{0.0, 0.0, 0.0}, FeatureSettingsSCore.from);
        this.to = new ArrayFeature<>(this, new Double[]{16.0, 16.0, 16.0}, FeatureSettingsSCore.to);
    }

    @Override
    public String getName() {
        return id;
    }

    @Override
    public String getEditorName() {
        return "Zone " + id;
    }

    public String getId() {
        return id;
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        return Arrays.asList(from, to);
    }

    @Override
    public BoundingBoxZone clone(FeatureParentInterface newParent) {
        // The constructor builds default arrays first. The next two lines replace them with clones
        // of this zone's values, tied to the copy as their parent.
        BoundingBoxZone copy = new BoundingBoxZone(newParent, id);
        copy.from = from.clone(copy);
        copy.to = to.clone(copy);
        return copy;
    }

    public ArrayFeature<Double> getFrom() {
        return from;
    }

    public ArrayFeature<Double> getTo() {
        return to;
    }
}
