// Stand-in for the Paper/Bukkit API: a text display entity.
package org.bukkit.standin;

import java.util.Map;
import java.util.UUID;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TextDisplay;

/**
 * Stores the text and background colour and writes them to the saved map next to the base display
 * state, then reads them back.
 */
final class StandInTextDisplay extends StandInDisplay implements TextDisplay {
    private String text;
    private Color background;

    StandInTextDisplay(UUID uuid, Location location) { super(EntityType.TEXT_DISPLAY, uuid, location); }

    @Override
    public String getText() { return text; }

    @Override
    public void setText(String text) { this.text = text; }

    @Override
    public void setBackgroundColor(Color color) { background = color; }

    @Override
    void saveExtra(Map<String, Object> m) {
        super.saveExtra(m);
        if (text != null) m.put("text", text);
        if (background != null) m.put("background", background.asRGB());
    }

    @Override
    void loadExtra(Map<?, ?> m) {
        super.loadExtra(m);
        text = (String) m.get("text");
        if (m.get("background") != null) background = Color.fromRGB((Integer) m.get("background"));
    }
}
