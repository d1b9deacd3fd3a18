// Stand-in for the framework library (com.solviren.score.features.types.ArrayFeature): a fixed-type array written as
// a YAML list, e.g. from: [0, 0, 0]. The element type is the default array's (Double, Integer or String); the
// default array must not be null.
package com.solviren.score.features.types;

import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

public class ArrayFeature<T> extends SimpleFeature<T[], ArrayFeature<T>> {

    public ArrayFeature(FeatureParentInterface parent, T[] defaultValue, FeatureSettingsSCore settings) {
        super(parent, defaultValue, settings);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T[] read(Object raw) {
        List<?> list = (List<?>) raw;
        Class<?> type = defaultValue.getClass().getComponentType();
        T[] array = (T[]) Array.newInstance(type, list.size());
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            String s = String.valueOf(o).trim();
            if (type == Double.class) o = o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(s);
            else if (type == Integer.class) o = o instanceof Integer ? o : Integer.parseInt(s);
            else if (type == String.class) o = s;
            array[i] = (T) type.cast(o);
        }
        return array;
    }

    @Override
    protected Object write(T[] value) {
        return value == null ? null : Arrays.asList(value);
    }

    @Override
    protected ArrayFeature<T> create(FeatureParentInterface newParent) {
        return new ArrayFeature<>(newParent, defaultValue, getFeatureSettings());
    }

    @Override
    public ArrayFeature<T> clone(FeatureParentInterface newParent) {
        ArrayFeature<T> copy = super.clone(newParent);
        copy.value = value == null ? null : value.clone();
        return copy;
    }

    public T getArrayValueAtIndex(int index) {
        return value[index];
    }
}
