// Stand-in for the Paper/Bukkit API (org.bukkit.plugin.java.JavaPlugin): a plug-in the stand-in server loaded; its data
// folder is plugins/NAME, its resources come from its own jar or classes folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.standin.StandInLogger;
import org.bukkit.standin.StandInServer;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final StandInServer.PluginSource source;
    private final Logger logger;
    private final File configFile;
    private boolean enabled;

    public JavaPlugin() {
        // Bukkit's constructor checks that its class loader is the plug-in class loader; here the
        // loaded state comes from the server's pending source instead, with the same
        // IllegalStateException when there is none.
        StandInServer.PluginSource src = StandInServer.takePendingSource();
        if (src == null) throw new IllegalStateException("JavaPlugin requires to be created by the server's plug-in loader");
        this.source = src;
        this.description = src.description;
        this.dataFolder = StandInServer.file("plugins/" + description.getName());
        this.configFile = new File(dataFolder, "config.yml");
        this.logger = new StandInLogger("[" + description.getName() + "] ");
    }

    @Override
    public final String getName() { return description.getName(); }

    @Override
    public final File getDataFolder() { return dataFolder; }

    @Override
    public final PluginDescriptionFile getDescription() { return description; }

    @Override
    public final Server getServer() { return StandInServer.get(); }

    @Override
    public final boolean isEnabled() { return enabled; }

    /** Called by the stand-in server around onEnable/onDisable. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    @Override
    public Logger getLogger() { return logger; }

    public void saveDefaultConfig() {
        if (!configFile.exists()) saveResource("config.yml", false);
    }

    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + source.path);
        File outFile = new File(dataFolder, resourcePath);
        try (in) {
            outFile.getParentFile().mkdirs();
            if (!outFile.exists() || replace) Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            else logger.log(Level.WARNING, "Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
        }
    }

    /**
     * Bukkit throws IllegalArgumentException for a null filename; this stub has no such check.
     */
    public InputStream getResource(String filename) {
        try {
            URL url = source.findResource(filename);
            if (url == null) return null;
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Bukkit lower-cases the name and, failing that, also tries it prefixed with the plug-in name
     * and a colon; this stub does one exact lookup.
     */
    public PluginCommand getCommand(String name) {
        PluginCommand command = getServer().getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }

    @Override
    public String toString() { return description.getFullName(); }
}
