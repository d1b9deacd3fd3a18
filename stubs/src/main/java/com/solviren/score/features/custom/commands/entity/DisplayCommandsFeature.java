// Stand-in for the framework library (com.solviren.score.features.custom.commands.entity.DisplayCommandsFeature): the
// command lines run for the display entity of the object, from the console.
package com.solviren.score.features.custom.commands.entity;

import com.solviren.score.commands.runnable.ActionInfo;
import com.solviren.score.features.FeatureParentInterface;
import com.solviren.score.features.FeatureSettingsSCore;
import com.solviren.score.features.custom.commands.CommandsFeature;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class DisplayCommandsFeature extends CommandsFeature<DisplayCommandsFeature> {

    public DisplayCommandsFeature(FeatureParentInterface parent, FeatureSettingsSCore settings) {
        super(parent, settings);
    }

    @Override
    protected CommandSender sender(ActionInfo actionInfo) {
        return Bukkit.getConsoleSender();
    }

    @Override
    protected DisplayCommandsFeature create(FeatureParentInterface newParent) {
        return new DisplayCommandsFeature(newParent, getFeatureSettings());
    }
}
