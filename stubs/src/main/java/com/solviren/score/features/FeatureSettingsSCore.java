// Stand-in for the framework library (com.solviren.score.features.FeatureSettingsSCore): the settings of each
// feature; a feature's config key is the name of its constant as written here.
package com.solviren.score.features;

import org.bukkit.Material;

public enum FeatureSettingsSCore {
    // objects
    FURNITURE, FURNITUREPLACED, playerSettings, activator,
    // furniture
    displayFeatures, interactionRange, onlyBreakableWithEI, dropBlockIfItIsBroken, dropType, resetInternalDatasWhenBroken,
    executableItem, activators, title, activeTitle, sitFeatures, playerCanSit, storageFeatures, enable,
    // display features
    itemModel, customModelData, material, scale, aligned, customPitch, customY, glow, glowColor, clickToBreak,
    blockLight, skyLight, viewRange, boundingBoxZones, from, to, rotation,
    // player settings
    maxFurnitureRendered, viewDistanceFurniture, maxDistanceBoundingBoxCalculation,
    // activators
    name, option, usageModification, cancelEvent, silenceOutput, detailedDamageCauses, detailedCommands, detailedBlocks,
    displayCommands, ownerCommands, playerCommands, playerConditions, ownerConditions, displayConditions_conditions,
    worldConditions, customConditions, placeholderConditions, requiredGroup, loopFeatures,
    playerCooldownOptions, globalCooldownOptions, cooldown, isCooldownInTicks, messageInCooldown,
    // variables
    variables, variableName, variableUpdates, type, value;

    /** The key in words, e.g. interactionRange -> "Interaction range". */
    public String getEditorName() {
        String words = name().replace('_', ' ').replaceAll("([a-z])([A-Z])", "$1 $2").toLowerCase();
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    public String[] getEditorDescription() {
        return new String[]{"&7Config key: &e" + name()};
    }

    public Material getEditorMaterial() {
        return Material.PAPER;
    }
}
