// Stand-in for the framework library (com.solviren.score.configs.messages.MessageMain): the messages of each plug-in,
// read from its messages.yml (DATA_FOLDER/messages.yml, written from the jar's messages.yml when absent); key = the
// message's name, value = its text with '&' colour codes.
package com.solviren.score.configs.messages;

import com.solviren.score.splugin.SPlugin;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class MessageMain {

    public static final String FILE = "messages.yml";
    private static MessageMain instance;
    private final Map<String, Map<String, String>> messagesByPlugin = new HashMap<>();

    public static MessageMain getInstance() {
        if (instance == null) instance = new MessageMain();
        return instance;
    }

    public void loadMessagesOf(SPlugin sPlugin, List<MessageInterface> messages) {
        File file = new File(sPlugin.getPlugin().getDataFolder(), FILE);
        if (!file.exists() && sPlugin.getPlugin() instanceof JavaPlugin && ((JavaPlugin) sPlugin.getPlugin()).getResource(FILE) != null)
            ((JavaPlugin) sPlugin.getPlugin()).saveResource(FILE, false);
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        Map<String, String> texts = new HashMap<>();
        for (MessageInterface m : messages) texts.put(m.name(), config.getString(m.name(), m.name()));
        messagesByPlugin.put(sPlugin.getPlugin().getName(), texts);
    }

    /** The text of the message (its name when the file lacks it). */
    public String getMessage(SPlugin sPlugin, MessageInterface message) {
        Map<String, String> texts = messagesByPlugin.get(sPlugin.getPlugin().getName());
        return texts == null ? message.name() : texts.getOrDefault(message.name(), message.name());
    }
}
