package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

/**
 * Stand-in for the game's text component: a literal text, or a key translated from the loaded mods'
 * assets/NAMESPACE/lang/en_us.json, or shown as the key itself where none has it.
 */
public final class Component {
    private static Map<String, String> language;

    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, true);
    }

    public String getString() {
        if (!translatable) {
            return text;
        }
        // Only the en_us.json files of the loaded mods are read, once, whereas the game takes its
        // text from the selected language and the enabled resource packs.
        String format = language().get(text);
        return format == null ? text : String.format(format, args);
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                Optional<Path> file = mod.findPath("assets/" + mod.getId() + "/lang/en_us.json");
                if (file.isPresent()) {
                    try (Reader reader = Files.newBufferedReader(file.get())) {
                        language.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
        }
        return language;
    }
}
