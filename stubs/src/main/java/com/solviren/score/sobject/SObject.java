// Stand-in for the framework library (com.solviren.score.sobject.SObject): an object of a plug-in (a furniture, a placed
// furniture, player settings...): an id, features, an icon, a permission. E/M: its editor and editor manager.
package com.solviren.score.sobject;

import com.solviren.score.features.FeatureAbstract;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.messages.SendMessage;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class SObject<T, E, M> extends FeatureAbstract<Object, Object> implements FeatureParentInterface {

    private final SPlugin sPlugin;
    private final String id;

    public SObject(SPlugin sPlugin, String id, FeatureSettingsSCore settings) {
        this(sPlugin, id, null, settings);
    }

    public SObject(SPlugin sPlugin, String id, FeatureParentInterface parent, FeatureSettingsSCore settings) {
        super(parent, settings);
        this.sPlugin = sPlugin;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public SPlugin getSPlugin() {
        return sPlugin;
    }

    public abstract ItemStack getIconItem();

    /** Sets every feature back to its default value. */
    public abstract void reset();

    /** Lines shown under the icon in the menus. */
    public List<String> getDescription() {
        return new ArrayList<>();
    }

    /** Operator, PLUGIN.OBJECT.ID or PLUGIN.OBJECT.* (e.g. myfurniture.furniture.Chair). */
    public boolean hasPermission(Player player, boolean showError) {
        String base = sPlugin.getPlugin().getName().toLowerCase() + "." + sPlugin.getObjectNameForPermission(this) + ".";
        if (player.isOp() || player.hasPermission(base + id) || player.hasPermission(base + "*")) return true;
        if (showError)
            SendMessage.sendMessageNoPlch(player, "&c" + sPlugin.getNameWithBrackets() + " &cYou don't have the permission &6" + base + id);
        return false;
    }
}
