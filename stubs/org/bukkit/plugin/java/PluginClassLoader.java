// Stand-in for the Bukkit API: loads a plug-in's own and shaded classes anew, as a server does for each jar.
package org.bukkit.plugin.java;

import com.google.common.io.ByteStreams;

import java.io.*;

public final class PluginClassLoader extends ClassLoader {

    final String name;
    final File dataFolder;
    private final String[] ownPackages;
    JavaPlugin plugin;

    public PluginClassLoader(ClassLoader parent, String name, File dataFolder, String... ownPackages) {
        super(parent);
        this.name = name;
        this.dataFolder = dataFolder;
        this.ownPackages = ownPackages;
    }

    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        Class<?> loaded = findLoadedClass(className);
        if (loaded != null) {
            return loaded;
        }
        for (String ownPackage : ownPackages) {
            if (className.startsWith(ownPackage)) {
                // Class bytes come from the parent loader's resources rather than from a plug-in
                // jar as in Bukkit.
                try (InputStream in = getParent().getResourceAsStream(className.replace('.', '/') + ".class")) {
                    if (in == null) {
                        throw new ClassNotFoundException(className);
                    }
                    byte[] bytes = ByteStreams.toByteArray(in);
                    return defineClass(className, bytes, 0, bytes.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(className, e);
                }
            }
        }
        return super.loadClass(className, resolve);
    }
}
