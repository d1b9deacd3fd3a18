// Stand-in for the framework library (com.solviren.score.features.types.list): the common part of the list features:
// a YAML list of texts (one text alone counts as a list of one); one bad element gives an error and the default stays.
package com.solviren.score.features.types.list;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.types.SimpleFeature;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListFeature<E, Y extends ListFeature<E, Y>> extends SimpleFeature<List<E>, Y> {

    public ListFeature(FeatureParentInterface parent, List<E> defaultValue, FeatureSettingsSCore settings) {
        super(parent, defaultValue, settings);
    }

    protected abstract E readElement(String element) throws Exception;

    protected String writeElement(E element) {
        return String.valueOf(element);
    }

    @Override
    protected List<E> read(Object raw) throws Exception {
        List<?> rawList = raw instanceof List ? (List<?>) raw : Collections.singletonList(raw);
        List<E> list = new ArrayList<>();
        for (Object o : rawList) list.add(readElement(String.valueOf(o)));
        return list;
    }

    @Override
    protected Object write(List<E> value) {
        List<String> list = new ArrayList<>();
        for (E e : value) list.add(writeElement(e));
        return list;
    }

    @Override
    public Y clone(FeatureParentInterface newParent) {
        Y copy = super.clone(newParent);
        copy.setValue(new ArrayList<>(value));
        return copy;
    }
}
