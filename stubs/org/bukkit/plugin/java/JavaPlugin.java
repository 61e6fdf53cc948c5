// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private final PluginClassLoader loader = (PluginClassLoader) getClass().getClassLoader();
    private final File configFile = new File(loader.dataFolder, "config.yml");
    private FileConfiguration config;

    protected JavaPlugin() { loader.plugin = this; }

    public static JavaPlugin getProvidingPlugin(Class<?> clazz) { return ((PluginClassLoader) clazz.getClassLoader()).plugin; }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final String getName() { return loader.name; }

    public final Server getServer() { return Bukkit.getServer(); }

    public final Logger getLogger() { return Logger.getLogger(getName()); }

    public FileConfiguration getConfig() {
        if (config == null) {
            // A missing config.yml throws here, while Bukkit gives an empty configuration with the
            // jar's config.yml as defaults.
            config = FileConfiguration.load(configFile);
        }
        return config;
    }

    public void saveConfig() { getConfig().save(configFile); }

    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream in = loader.getResourceAsStream("config.yml")) {
            configFile.getParentFile().mkdirs();
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
