// Stand-in for the Bukkit API: top-level keys of a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values;

    private FileConfiguration(Map<String, Object> values) { this.values = values == null ? new LinkedHashMap<>() : values; }

    public static FileConfiguration load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return new FileConfiguration(new Yaml().load(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean contains(String path) { return values.containsKey(path); }

    public Object get(String path) { return values.get(path); }

    public String getString(String path) { return values.get(path) == null ? null : values.get(path).toString(); }

    public List<String> getStringList(String path) {
        // A value that is not a list throws ClassCastException here, where Bukkit gives an empty
        // list and skips elements that are not strings or primitives.
        return ((List<?>) values.getOrDefault(path, Collections.emptyList())).stream().map(String::valueOf).collect(Collectors.toList());
    }

    public void set(String path, Object value) { values.put(path, value); }

    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            Files.write(file.toPath(), new Yaml(options).dump(values).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
