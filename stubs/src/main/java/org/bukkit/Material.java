// Stand-in for the Paper/Bukkit API (org.bukkit.Material): the material constants the code uses.
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR(true), CAVE_AIR(true), VOID_AIR(true), STONE(true), DIRT(true), GRASS_BLOCK(true), COBBLESTONE(true),
    OAK_PLANKS(true), OAK_LOG(true), OAK_STAIRS(true), GLASS(true), SAND(true), BEDROCK(true), WATER(true), LAVA(true),
    CHEST(true), BARRIER(true), BEACON(true), BLUE_CANDLE(true),
    RED_STAINED_GLASS_PANE(true), ORANGE_STAINED_GLASS_PANE(true), LIME_STAINED_GLASS_PANE(true),
    PAPER(false), BOOK(false), DIAMOND(false), STICK(false);

    private final boolean block;

    Material(boolean block) { this.block = block; }

    public boolean isAir() { return this == AIR || this == CAVE_AIR || this == VOID_AIR; }

    public boolean isBlock() { return block; }

    /** Real behaviour: the constant of exactly this name, else null. */
    public static Material getMaterial(String name) {
        for (Material m : values()) if (m.name().equals(name)) return m;
        return null;
    }

    /** Real behaviour: the name, case-insensitive, with an optional minecraft: prefix; null if unknown. */
    public static Material matchMaterial(String name) {
        String n = name.trim().toUpperCase(Locale.ROOT).replace(' ', '_');
        if (n.startsWith("MINECRAFT:")) n = n.substring(10);
        try {
            return valueOf(n);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
