// Stand-in for Bukkit's FileConfiguration: flat keys with values, else defaults, else null or 0;
// saved as YAML.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    protected final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new HashMap<>();

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public void setDefaults(FileConfiguration other) {
        defaults.putAll(other.values);
    }

    /**
     * Keys are flat only; Bukkit splits dotted paths into nested sections.
     */
    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        // A non-number value gives 0 here, where Bukkit falls back to the default.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void save(String file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(Path.of(file), new Yaml(options).dump(values));
    }
}
