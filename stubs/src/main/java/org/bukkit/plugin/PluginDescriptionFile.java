// Stand-in for the Bukkit API, which no registry here serves: only what IngameReports calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/** What a plugin's plugin.yml declares. */
public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream pluginYml) {
        yaml = new Yaml().load(pluginYml);
    }

    public String getName() {
        return yaml.get("name").toString();
    }

    public String getVersion() {
        return yaml.get("version").toString();
    }

    public String getMain() {
        return yaml.get("main").toString();
    }

    @SuppressWarnings("unchecked")
    public Set<String> getCommands() {
        Map<String, Object> commands = (Map<String, Object>) yaml.get("commands");
        return commands == null ? Collections.<String>emptySet() : commands.keySet();
    }
}
