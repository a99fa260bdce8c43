// Stand-in for the Bukkit API, which no registry here serves: only what IngameReports calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private File dataFolder;
    private PluginDescriptionFile description;
    private FileConfiguration config;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the server before onEnable. */
    public final void init(Server server, File dataFolder, PluginDescriptionFile description) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.description = description;
        for (String name : description.getCommands()) commands.put(name, new PluginCommand());
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            File file = new File(dataFolder, "config.yml");
            try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                Map<String, Object> values = new HashMap<>();
                if (file.exists()) {
                    try (InputStream in = new FileInputStream(file)) {
                        // The YAML map is kept as loaded, so nested sections can't be reached by
                        // dotted paths in this stub, unlike Bukkit's configuration.
                        Map<String, Object> read = new Yaml().load(in);
                        if (read != null) values = read;
                    }
                }
                config = new FileConfiguration(values, new Yaml().load(bundled));
            } catch (IOException e) {
                // In this stub a read failure throws UncheckedIOException, whereas Bukkit's
                // getConfig logs the error and carries on.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(bundled, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }
}
