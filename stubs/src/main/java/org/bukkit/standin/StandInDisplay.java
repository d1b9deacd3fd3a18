// Stand-in for the Paper/Bukkit API: the common part of display entities (transformation, brightness, view range, glow colour).
package org.bukkit.standin;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.entity.Display;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Transformation;
import org.joml.Quaternionf;
import org.joml.Vector3f;

abstract class StandInDisplay extends StandInEntity implements Display {
    private Transformation transformation = new Transformation(new Vector3f(), new Quaternionf(), new Vector3f(1, 1, 1), new Quaternionf());
    private int interpolationDuration, interpolationDelay;
    private float viewRange = 1;
    private Brightness brightness;
    private Color glowColor;

    StandInDisplay(EntityType type, UUID uuid, Location location) { super(type, uuid, location); }

    @Override
    double[] size() { return new double[]{0, 0}; }

    @Override
    public Transformation getTransformation() {
        Transformation t = transformation;
        return new Transformation(t.getTranslation(), t.getLeftRotation(), t.getScale(), t.getRightRotation());
    }

    @Override
    public void setTransformation(Transformation t) {
        // A null transformation throws NullPointerException here, where Paper rejects it with
        // IllegalArgumentException.
        transformation = new Transformation(t.getTranslation(), t.getLeftRotation(), t.getScale(), t.getRightRotation());
    }

    @Override
    public void setInterpolationDuration(int duration) { interpolationDuration = duration; }

    @Override
    public void setInterpolationDelay(int ticks) { interpolationDelay = ticks; }

    @Override
    public void setViewRange(float range) { viewRange = range; }

    @Override
    public void setBrightness(Brightness b) { brightness = b; }

    @Override
    public void setGlowColorOverride(Color color) { glowColor = color; }

    @Override
    void saveExtra(Map<String, Object> m) {
        Transformation t = transformation;
        Quaternionf l = t.getLeftRotation(), r = t.getRightRotation();
        m.put("transformation", List.of(t.getTranslation().x, t.getTranslation().y, t.getTranslation().z, l.x, l.y, l.z, l.w,
                t.getScale().x, t.getScale().y, t.getScale().z, r.x, r.y, r.z, r.w));
        m.put("interpolation", List.of(interpolationDuration, interpolationDelay));
        m.put("viewRange", (double) viewRange);
        if (brightness != null) m.put("brightness", List.of(brightness.getBlockLight(), brightness.getSkyLight()));
        if (glowColor != null) m.put("glowColor", glowColor.asRGB());
    }

    @Override
    void loadExtra(Map<?, ?> m) {
        List<?> t = (List<?>) m.get("transformation");
        float[] f = new float[t.size()];
        for (int i = 0; i < f.length; i++) f[i] = ((Number) t.get(i)).floatValue();
        transformation = new Transformation(new Vector3f(f[0], f[1], f[2]), new Quaternionf(f[3], f[4], f[5], f[6]),
                new Vector3f(f[7], f[8], f[9]), new Quaternionf(f[10], f[11], f[12], f[13]));
        List<?> i = (List<?>) m.get("interpolation");
        interpolationDuration = (Integer) i.get(0);
        interpolationDelay = (Integer) i.get(1);
        viewRange = ((Number) m.get("viewRange")).floatValue();
        List<?> b = (List<?>) m.get("brightness");
        if (b != null) brightness = new Brightness((Integer) b.get(0), (Integer) b.get(1));
        if (m.get("glowColor") != null) glowColor = Color.fromRGB((Integer) m.get("glowColor"));
    }
}
