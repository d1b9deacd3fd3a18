// Stand-in for the framework library (com.solviren.score.features.custom.cooldowns.CooldownFeature): the cooldown of
// an activator, per player (or for everyone when global), per object and activator, under its key
// {cooldown, isCooldownInTicks, messageInCooldown}. Counted in server ticks; operators are held back only when
// enableCooldownForOp is set. The message's %time% is the seconds left.
package com.solviren.score.features.custom.cooldowns;

import com.solviren.score.SCore;
import com.solviren.score.features.FeatureInterface;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.FeatureWithHisOwnEditor;
import com.solviren.score.features.custom.activators.activator.SActivator;
import com.solviren.score.features.editor.GenericFeatureParentEditor;
import com.solviren.score.features.editor.GenericFeatureParentEditorManager;
import com.solviren.score.features.types.BooleanFeature;
import com.solviren.score.features.types.ColoredStringFeature;
import com.solviren.score.features.types.IntegerFeature;
import com.solviren.score.sobject.SObject;
import com.solviren.score.splugin.SPlugin;
import com.solviren.score.utils.messages.SendMessage;
import com.solviren.score.utils.placeholders.StringPlaceholder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.scheduler.BukkitRunnable;

public class CooldownFeature extends FeatureWithHisOwnEditor<CooldownFeature, CooldownFeature, GenericFeatureParentEditor, GenericFeatureParentEditorManager> {

    /** Ticks left per cooldown key; one ticking task counts them down while any is left. */
    private static final Map<String, Long> TICKS_LEFT = new HashMap<>();
    private static Server tickingOn;

    private final SPlugin plugin;
    private final boolean enableCooldownForOp;
    private final boolean global;

    private IntegerFeature cooldown;
    private BooleanFeature isCooldownInTicks;
    private ColoredStringFeature messageInCooldown;

    public CooldownFeature(FeatureParentInterface parent, FeatureSettingsSCore settings, SPlugin plugin, boolean enableCooldownForOp) {
        this(parent, settings, plugin, enableCooldownForOp, false);
    }

    public CooldownFeature(FeatureParentInterface parent, FeatureSettingsSCore settings, SPlugin plugin, boolean enableCooldownForOp, boolean global) {
        super(parent, settings);
        this.plugin = plugin;
        this.enableCooldownForOp = enableCooldownForOp;
        this.global = global;
        this.cooldown = new IntegerFeature(this, Optional.of(0), FeatureSettingsSCore.cooldown);
        this.isCooldownInTicks = new BooleanFeature(this, false, FeatureSettingsSCore.isCooldownInTicks, false);
        this.messageInCooldown = new ColoredStringFeature(this, Optional.of("&cYou are in cooldown &7(&e%time%s&7)"), FeatureSettingsSCore.messageInCooldown, false);
    }

    @Override
    public List<FeatureInterface> getFeatures() {
        return List.of(cooldown, isCooldownInTicks, messageInCooldown);
    }

    @Override
    public CooldownFeature clone(FeatureParentInterface newParent) {
        CooldownFeature copy = new CooldownFeature(newParent, getFeatureSettings(), plugin, enableCooldownForOp, global);
        copy.cooldown = cooldown.clone(copy);
        copy.isCooldownInTicks = isCooldownInTicks.clone(copy);
        copy.messageInCooldown = messageInCooldown.clone(copy);
        return copy;
    }

    private String key(Player player, SObject object) {
        String activator = getParent() instanceof SActivator ? ((SActivator) getParent()).getId() : "";
        return (player == null ? "GLOBAL" : player.getUniqueId().toString()) + ":" + object.getId() + ":" + activator;
    }

    private static synchronized void start(String key, long ticks) {
        if (tickingOn != Bukkit.getServer()) {
            TICKS_LEFT.clear();
            tickingOn = null;
        }
        if (ticks <= 0) return;
        TICKS_LEFT.merge(key, ticks, Math::max);
        if (tickingOn == null) {
            tickingOn = Bukkit.getServer();
            tick();
        }
    }

    private static void tick() {
        SCore.schedulerHook.runTask(new BukkitRunnable() {
            @Override
            public void run() {
                synchronized (CooldownFeature.class) {
                    if (tickingOn != Bukkit.getServer()) return;
                    TICKS_LEFT.replaceAll((k, v) -> v - 1);
                    TICKS_LEFT.values().removeIf(v -> v <= 0);
                    if (TICKS_LEFT.isEmpty()) tickingOn = null;
                    else tick();
                }
            }
        }, 1L);
    }

    private static synchronized long ticksLeft(String key) {
        return tickingOn == Bukkit.getServer() ? TICKS_LEFT.getOrDefault(key, 0L) : 0L;
    }

    /** True when the activator may run for this player (no cooldown left); otherwise tells the player. */
    public boolean checkCooldown(Player player, Event event, StringPlaceholder sp, SObject object) {
        if (player.isOp() && !enableCooldownForOp) return true;
        long left = ticksLeft(key(global ? null : player, object));
        if (left <= 0) return true;
        Optional<String> message = messageInCooldown.getValue();
        if (message.isPresent() && !message.get().isEmpty()) {
            String text = message.get().replace("%time%", String.valueOf((left + 19) / 20));
            SendMessage.sendMessageNoPlch(player, sp == null ? text : sp.replacePlaceholder(text));
        }
        return false;
    }

    /** Starts this feature's configured cooldown for the player. */
    public void addCooldown(Player player, SObject object, StringPlaceholder sp) {
        addCooldown(player, object, cooldown.getValue().orElse(0), isCooldownInTicks.getValue());
    }

    /** Starts a cooldown of the given length (seconds, or ticks) for the player. */
    public void addCooldown(Player player, SObject object, int cooldown, boolean isInTicks) {
        start(key(player, object), isInTicks ? cooldown : cooldown * 20L);
    }

    /** Starts this feature's configured cooldown for everyone (only a global cooldown feature has one). */
    public void addGlobalCooldown(SObject object) {
        if (global) start(key(null, object), isCooldownInTicks.getValue() ? cooldown.getValue().orElse(0) : cooldown.getValue().orElse(0) * 20L);
    }
}
