package net.fabricmc.loader.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Stand-in for Fabric Loader's mod container: one mod found on the class path by its fabric.mod.json.
 */
public final class ModContainer {
    private final String id;
    private final Path root;
    private final Map<String, List<String>> entrypoints;
    private final List<String> mixinConfigs;

    ModContainer(String id, Path root, Map<String, List<String>> entrypoints, List<String> mixinConfigs) {
        this.id = id;
        this.root = root;
        this.entrypoints = entrypoints;
        this.mixinConfigs = mixinConfigs;
    }

    public String getId() {
        return id;
    }

    /** The mod's file at this path under its root, when it ships one. */
    public Optional<Path> findPath(String file) {
        Path path = root.resolve(file);
        return Files.exists(path) ? Optional.of(path) : Optional.empty();
    }

    List<String> getEntrypoints(String key) {
        return entrypoints.getOrDefault(key, List.of());
    }

    /** The mixin configs that the mod's fabric.mod.json names. */
    public List<String> getMixinConfigs() {
        return mixinConfigs;
    }
}
