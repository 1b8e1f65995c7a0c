// Stand-in for Bukkit's JavaPlugin: the data folder, config.yml and the commands of plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin implements CommandExecutor {

    // Set before a subclass's field initializers run.
    private final Server server = Bukkit.getServer();
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public File getDataFolder() {
        return server.dataFolder;
    }

    /** The data folder's config.yml, with the jar's own as its defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
            // Throws when the jar has no config.yml; Bukkit's getConfig then just has no defaults.
            try (InputStream in = ownConfig()) {
                config.setDefaults(YamlConfiguration.loadConfiguration(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    /** Copies the jar's config.yml into the data folder when none is there. */
    public void saveDefaultConfig() {
        File file = new File(getDataFolder(), "config.yml");
        // The jar's config.yml is opened even when the file already exists, so a missing one
        // throws here; Bukkit only looks for it when copying.
        try (InputStream in = ownConfig()) {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private InputStream ownConfig() throws IOException {
        URL url = server.loader.findResource("config.yml");
        if (url == null) {
            throw new IllegalArgumentException("The plug-in has no config.yml");
        }
        return url.openStream();
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }
}
