// Stand-in for the framework library (com.solviren.score.sobject.sactivator.EventInfo): what triggered activators: the
// source event (cancellable or not), the option, the player, the activator ids asked for, extra placeholders, and the
// details some options carry (block face, projectile, damage cause, command, velocity).
package com.solviren.score.sobject.sactivator;

import com.solviren.score.features.custom.activators.activator.SActivator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.util.Vector;

public class EventInfo {

    private final Event eventSource;
    private SOption option;
    private Optional<Player> player = Optional.empty();
    private List<String> whitelistActivatorsId = new ArrayList<>();
    private final List<SActivator> whitelistActivators = new ArrayList<>();
    private Map<String, String> placeholders = new HashMap<>();
    private final Optional<String> blockface = Optional.empty();
    private final Optional<Projectile> projectile = Optional.empty();
    private final Optional<EntityDamageEvent.DamageCause> damageCause = Optional.empty();
    private final Optional<String> command = Optional.empty();
    private Vector velocity;
    private boolean fromCustomBreakCommand;
    private boolean mustDoNothing;

    public EventInfo(Event eventSource) {
        this.eventSource = eventSource;
    }

    public Event getEventSource() {
        return eventSource;
    }

    public SOption getOption() {
        return option;
    }

    public void setOption(SOption option) {
        this.option = option;
    }

    public Optional<Player> getPlayer() {
        return player;
    }

    public void setPlayer(Optional<Player> player) {
        this.player = player;
    }

    /** Ids of the activators to run (empty: every activator of the option). */
    public List<String> getWhitelistActivatorsId() {
        return whitelistActivatorsId;
    }

    public void setWhitelistActivatorsId(List<String> ids) {
        this.whitelistActivatorsId = ids;
    }

    public List<SActivator> getWhitelistActivators() {
        return whitelistActivators;
    }

    /** Extra placeholders for the commands (e.g. %arg0%, %all_args%). */
    public Map<String, String> getPlaceholders() {
        return placeholders;
    }

    public void setPlaceholders(Map<String, String> placeholders) {
        this.placeholders = placeholders;
    }

    public Optional<String> getBlockface() {
        return blockface;
    }

    public Optional<Projectile> getProjectile() {
        return projectile;
    }

    public Optional<EntityDamageEvent.DamageCause> getDamageCause() {
        return damageCause;
    }

    public Optional<String> getCommand() {
        return command;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public boolean isFromCustomBreakCommand() {
        return fromCustomBreakCommand;
    }

    public boolean isMustDoNothing() {
        return mustDoNothing;
    }
}
