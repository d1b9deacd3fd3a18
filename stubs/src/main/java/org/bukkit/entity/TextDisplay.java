// Stand-in for the Paper/Bukkit API (org.bukkit.entity.TextDisplay).
package org.bukkit.entity;

import org.bukkit.Color;

public interface TextDisplay extends Display {
    String getText();
    void setText(String text);
    void setBackgroundColor(Color color);
}
