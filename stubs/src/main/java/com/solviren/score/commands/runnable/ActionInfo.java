// Stand-in for the framework library (com.solviren.score.commands.runnable.ActionInfo): the context command features
// run their commands with: placeholders, who launched and who receives them, the object's entity and block.
package com.solviren.score.commands.runnable;

import com.solviren.score.utils.placeholders.StringPlaceholder;

import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.util.Vector;

public class ActionInfo implements Cloneable {

    private final String name;
    private final StringPlaceholder sp;
    private int slot;
    private boolean eventFromCustomBreakCommand;
    private boolean silenceOutput;
    private UUID launcherUUID;
    private UUID receiverUUID;
    private UUID entityUUID;
    private Vector velocity;
    private Block block;
    private Event damageEvent;
    private boolean noPlayerTriggeredTheAction;

    public ActionInfo(String name, StringPlaceholder sp) {
        this.name = name;
        this.sp = sp;
    }

    public StringPlaceholder getSp() { return sp; }

    public void setSlot(int slot) { this.slot = slot; }

    public void setEventFromCustomBreakCommand(boolean b) { this.eventFromCustomBreakCommand = b; }

    public void setSilenceOutput(boolean silenceOutput) { this.silenceOutput = silenceOutput; }

    public void setLauncherUUID(UUID uuid) { this.launcherUUID = uuid; }

    /** The player the commands run for (null: none). */
    public UUID getReceiverUUID() { return receiverUUID; }

    public void setReceiverUUID(UUID uuid) { this.receiverUUID = uuid; }

    public void setEntityUUID(UUID uuid) { this.entityUUID = uuid; }

    public void setVelocity(Vector velocity) { this.velocity = velocity; }

    public void setBlock(Block block) { this.block = block; }

    /** Keeps the event when it is a damage event (damage placeholders/commands). */
    public void initActionRelatedToDamageEvent(Event event) {
        if (event instanceof org.bukkit.event.entity.EntityDamageEvent) this.damageEvent = event;
    }

    public void setNoPlayerTriggeredTheAction(boolean b) { this.noPlayerTriggeredTheAction = b; }

    @Override
    public ActionInfo clone() {
        try {
            return (ActionInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
