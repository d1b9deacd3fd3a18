// Stand-in for the Paper/Bukkit API (org.bukkit.Color): an RGB colour.
package org.bukkit;

public final class Color {
    public static final Color GREEN = fromRGB(0x008000);
    private final int rgb;

    /**
     * Higher bits are dropped here; Bukkit's fromRGB throws IllegalArgumentException for them.
     */
    private Color(int rgb) { this.rgb = rgb & 0xFFFFFF; }

    public static Color fromRGB(int rgb) { return new Color(rgb); }

    public int asRGB() { return rgb; }
}
