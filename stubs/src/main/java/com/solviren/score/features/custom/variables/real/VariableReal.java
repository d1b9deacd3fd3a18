// Stand-in for the framework library (com.solviren.score.features.custom.variables.real.VariableReal): the value of
// one variable of an item or placed object, kept in that object's map of variable values (name in upper case).
package com.solviren.score.features.custom.variables.real;

import com.solviren.score.features.custom.variables.base.variable.VariableFeature;
import com.solviren.score.features.custom.variables.update.variable.VariableUpdateFeature;
import com.solviren.score.utils.emums.VariableUpdateType;
import com.solviren.score.utils.placeholders.StringPlaceholder;

import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;

public class VariableReal {

    private final VariableFeature config;
    private final Map<String, String> values;

    public VariableReal(VariableFeature config, Map<String, String> values) {
        this.config = config;
        this.values = values;
    }

    public VariableFeature getConfig() {
        return config;
    }

    private String key() {
        return config.getVariableName().getValue().get().toUpperCase();
    }

    public String getValue() {
        return values.get(key());
    }

    private static Double number(String s) {
        try {
            return s == null ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Applies the update (its value's placeholders replaced): SET puts the value; MODIFICATION adds it when both are
     * numbers, else appends it. The new value goes into the values map; the holder saves that map into the entity or
     * item (the container argument is where it will be kept).
     */
    public void modifVariable(PersistentDataContainer container, VariableUpdateFeature update, Player player, StringPlaceholder sp) {
        String value = sp == null ? update.getUpdateValue() : sp.replacePlaceholder(update.getUpdateValue());
        String old = getValue();
        if (update.getType() == VariableUpdateType.MODIFICATION) {
            Double a = number(old), b = number(value);
            value = a != null && b != null ? String.valueOf(a + b) : (old == null ? "" : old) + value;
        }
        values.put(key(), value);
    }
}
