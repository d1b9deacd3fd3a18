// Stand-in for the framework library (com.solviren.score.features.custom.commands.player.PlayerCommandsFeature): the
// command lines run as the player who receives the action (when online).
package com.solviren.score.features.custom.commands.player;

import com.solviren.score.commands.runnable.ActionInfo;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.custom.commands.CommandsFeature;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class PlayerCommandsFeature extends CommandsFeature<PlayerCommandsFeature> {

    public PlayerCommandsFeature(FeatureParentInterface parent, FeatureSettingsSCore settings) {
        super(parent, settings);
    }

    @Override
    protected CommandSender sender(ActionInfo actionInfo) {
        return actionInfo.getReceiverUUID() == null ? null : Bukkit.getPlayer(actionInfo.getReceiverUUID());
    }

    @Override
    protected PlayerCommandsFeature create(FeatureParentInterface newParent) {
        return new PlayerCommandsFeature(newParent, getFeatureSettings());
    }
}
