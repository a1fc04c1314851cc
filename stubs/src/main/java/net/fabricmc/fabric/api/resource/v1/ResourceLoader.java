package net.fabricmc.fabric.api.resource.v1;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for Fabric API's resource loader: keeps the built-in packs that mods ship, for the game to list.
 */
public final class ResourceLoader {
    private static final Map<String, String> BuiltinPacks = new LinkedHashMap<>();

    private ResourceLoader() {
    }

    /**
     * Registers the pack under resourcepacks/PATH of the mod; false when the mod ships no pack.mcmeta there.
     */
    public static boolean registerBuiltinPack(Identifier id, ModContainer container, Component displayName, PackActivationType activationType) {
        if (container.findPath("resourcepacks/" + id.getPath() + "/pack.mcmeta").isEmpty()) {
            return false;
        }
        BuiltinPacks.put(id.toString(), id + " \"" + displayName.getString() + "\" " + activationType);
        return true;
    }

    /** The registered packs, a line each: id, name and activation type. */
    public static Collection<String> getBuiltinPacks() {
        return BuiltinPacks.values();
    }
}
