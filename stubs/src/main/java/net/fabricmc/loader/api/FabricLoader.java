/*
 * Mods come only from fabric.mod.json files on the class path, each rooted at the file's folder.
 * Fabric Loader also lists built-in mods such as minecraft and java.
 */
package net.fabricmc.loader.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Stand-in for Fabric Loader: finds every fabric.mod.json on the class path and creates the mods' entrypoints.
 */
public final class FabricLoader {
    private static final FabricLoader Instance = new FabricLoader();

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = new Gson().fromJson(reader, JsonObject.class);
                    Map<String, List<String>> entrypoints = new LinkedHashMap<>();
                    JsonObject entries = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
                    entries.keySet().forEach(key -> entrypoints.put(key, strings(entries, key)));
                    String id = json.get("id").getAsString();
                    mods.put(id, new ModContainer(id, Path.of(url.toURI()).getParent(), entrypoints, strings(json, "mixins")));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads entries only as plain strings, while Fabric Loader also accepts object entries with an
     * adapter or environment.
     */
    private static List<String> strings(JsonObject json, String key) {
        List<String> values = new ArrayList<>();
        if (json.has(key)) {
            json.getAsJsonArray(key).forEach(value -> values.add(value.getAsString()));
        }
        return values;
    }

    public static FabricLoader getInstance() {
        return Instance;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public Collection<ModContainer> getAllMods() {
        return mods.values();
    }

    /** Creates each entrypoint class listed under the key, in the order the mods list them. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (ModContainer mod : mods.values()) {
            for (String className : mod.getEntrypoints(key)) {
                try {
                    entrypoints.add(type.cast(Class.forName(className).getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + className, e);
                }
            }
        }
        return entrypoints;
    }
}
