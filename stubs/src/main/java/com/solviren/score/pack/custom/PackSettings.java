// Stand-in for the framework library (com.solviren.score.pack.custom.PackSettings): a resource pack a plug-in asks the
// framework to host: its id, zip file, prompt and whether players must accept it.
package com.solviren.score.pack.custom;

import java.util.UUID;

import org.bukkit.plugin.Plugin;

public class PackSettings {

    private final Plugin plugin;
    private final UUID id;
    private final String filePath;
    private final String prompt;
    private final boolean required;

    public PackSettings(Plugin plugin, UUID id, String filePath, String prompt, boolean required) {
        this.plugin = plugin;
        this.id = id;
        this.filePath = filePath;
        this.prompt = prompt;
        this.required = required;
    }

    public Plugin getPlugin() { return plugin; }

    public UUID getId() { return id; }

    public String getFilePath() { return filePath; }

    public String getPrompt() { return prompt; }

    public boolean isRequired() { return required; }
}
