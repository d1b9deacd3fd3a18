// Stand-in for the Paper/Bukkit API (org.bukkit.entity.Display).
package org.bukkit.entity;

import org.bukkit.Color;
import org.bukkit.util.Transformation;

public interface Display extends Entity {
    Transformation getTransformation();
    void setTransformation(Transformation transformation);
    void setInterpolationDuration(int duration);
    void setInterpolationDelay(int ticks);
    void setViewRange(float range);
    void setBrightness(Brightness brightness);
    void setGlowColorOverride(Color color);

    final class Brightness {
        private final int blockLight;
        private final int skyLight;

        public Brightness(int blockLight, int skyLight) {
            if (blockLight < 0 || blockLight > 15 || skyLight < 0 || skyLight > 15) throw new IllegalArgumentException("Light levels must be 0..15");
            this.blockLight = blockLight;
            this.skyLight = skyLight;
        }

        public int getBlockLight() { return blockLight; }

        public int getSkyLight() { return skyLight; }
    }
}
