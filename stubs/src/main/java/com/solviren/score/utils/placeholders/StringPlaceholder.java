// Stand-in for the framework library (com.solviren.score.utils.placeholders.StringPlaceholder): the placeholders of a
// text (commands, messages, titles): %player%, %owner%, %usage%, %var_NAME%, %id%, %activator_id%, %block_x%, extra ones
// such as %arg0%; then PlaceholderAPI's for the player when that plug-in runs.
package com.solviren.score.utils.placeholders;

import com.solviren.score.SCore;
import com.solviren.score.features.custom.variables.real.VariableReal;
import com.solviren.score.sobject.VariableRealsList;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;

public class StringPlaceholder {

    private final Map<String, String> values = new LinkedHashMap<>();
    private final Map<String, String> extraPlaceholders = new HashMap<>();
    private List<VariableReal> variables;
    private UUID playerUUID;

    public void setPlayerPlcHldr(UUID uuid) {
        this.playerUUID = uuid;
        values.put("%player_uuid%", uuid.toString());
        values.put("%player%", nameOf(uuid));
    }

    public void setOwnerPlcHldr(UUID uuid) {
        values.put("%owner_uuid%", uuid == null ? "" : uuid.toString());
        values.put("%owner%", uuid == null ? "" : nameOf(uuid));
    }

    public void setEntityPlcHldr(UUID uuid) {
        values.put("%entity_uuid%", uuid.toString());
        Entity e = Bukkit.getEntity(uuid);
        if (e != null) values.put("%entity%", e.getType().name());
    }

    public void setProjectilePlcHldr(Projectile projectile, String blockface) {
        values.put("%projectile_uuid%", projectile.getUniqueId().toString());
        values.put("%projectile%", projectile.getType().name());
        values.put("%projectile_blockface%", blockface);
    }

    public void setBlockPlcHldr(Block block, Material type) {
        values.put("%block%", type.name());
        values.put("%block_x%", block.getX() + "");
        values.put("%block_y%", block.getY() + "");
        values.put("%block_z%", block.getZ() + "");
        values.put("%block_world%", block.getWorld().getName());
    }

    public void setVariables(List<VariableReal> variables) {
        this.variables = variables;
    }

    public void setUsage(String usage) { values.put("%usage%", usage); }

    public void setId(String id) { values.put("%id%", id); }

    public void setName(String name) { values.put("%name%", name); }

    public void setItem(String item) { values.put("%item%", item); }

    public void setActivator_id(String id) { values.put("%activator_id%", id); }

    public void setActivator_name(String name) { values.put("%activator_name%", name); }

    public void setActivator(String name) { values.put("%activator%", name); }

    public void setBlockface(String blockface) { values.put("%blockface%", blockface); }

    public Map<String, String> getExtraPlaceholders() {
        return extraPlaceholders;
    }

    public String replacePlaceholder(String s) {
        if (s == null) return null;
        for (Map.Entry<String, String> e : extraPlaceholders.entrySet()) s = s.replace(e.getKey(), e.getValue());
        if (variables instanceof VariableRealsList)
            for (Map.Entry<String, String> e : ((VariableRealsList) variables).getInternalData().getVariables().entrySet())
                s = s.replaceAll("(?i)%var_" + java.util.regex.Pattern.quote(e.getKey()) + "%", java.util.regex.Matcher.quoteReplacement(String.valueOf(e.getValue())));
        for (Map.Entry<String, String> e : values.entrySet()) s = s.replace(e.getKey(), e.getValue());
        if (playerUUID != null) s = replacePlaceholderOfPAPI(s, playerUUID);
        return s;
    }

    /** PlaceholderAPI's placeholders of the text for that player (unchanged without PlaceholderAPI). */
    public static String replacePlaceholderOfPAPI(String s, UUID playerUUID) {
        if (!SCore.hasPlaceholderAPI || s == null || playerUUID == null) return s;
        OfflinePlayer p = Bukkit.getOfflinePlayer(playerUUID);
        return me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(p, s);
    }

    private static String nameOf(UUID uuid) {
        OfflinePlayer p = Bukkit.getOfflinePlayer(uuid);
        return p == null || p.getName() == null ? uuid.toString() : p.getName();
    }
}
